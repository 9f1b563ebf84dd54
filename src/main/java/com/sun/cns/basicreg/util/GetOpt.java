package com.sun.cns.basicreg.util;

/**
 * Command line option parser following the getopt(3) rules: options are single letters after
 * "-", several may share one "-", a letter followed by ':' in the option string takes an
 * argument (the rest of the word, or the next word), and parsing ends at the first word that is
 * not an option, or after "--".
 */
public class GetOpt {
    private String[] args;
    private String options;
    private int index = 0;
    private int position = 0;
    private String optionArg = null;

    public GetOpt(String[] args, String options) {
        this.args = args;
        this.options = options;
    }

    /**
     * @return the next option letter, or -1 when no option is left.
     * @throws IllegalArgumentException for a letter that is not an option, or an option whose
     * argument is missing.
     */
    public int getNextOption() {
        optionArg = null;
        if (position == 0) {
            if (index >= args.length || !args[index].startsWith("-") || args[index].length() < 2) {
                return -1;
            }
            if (args[index].equals("--")) {
                index++;
                return -1;
            }
            position = 1;
        }
        String word = args[index];
        char option = word.charAt(position++);
        int at = options.indexOf(option);
        if (option == ':' || at < 0) {
            nextWordIfDone(word);
            throw new IllegalArgumentException("unknown option -" + option);
        }
        if (at + 1 < options.length() && options.charAt(at + 1) == ':') {
            if (position < word.length()) {
                optionArg = word.substring(position);
            } else if (index + 1 < args.length) {
                optionArg = args[++index];
            } else {
                index++;
                position = 0;
                throw new IllegalArgumentException("option -" + option + " needs an argument");
            }
            index++;
            position = 0;
        } else {
            nextWordIfDone(word);
        }
        return option;
    }

    private void nextWordIfDone(String word) {
        if (position >= word.length()) {
            index++;
            position = 0;
        }
    }

    /**
     * @return the argument of the last option, or null when it takes none.
     */
    public String getOptionArg() {
        return optionArg;
    }
}
