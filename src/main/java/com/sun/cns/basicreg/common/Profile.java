/*
 * Holds the fixed string values the registration wizards share: the command-line profile path and
 * its directory, relative wizard profile paths, marker flags and pattern tokens, form and widget
 * ids, and output file names. The class is abstract and has only static final constants, so it is
 * read through the class name and never holds state. Because the values are plain strings, code
 * that compares ids against these constants matches only on exact, case-sensitive text.
 */
package com.sun.cns.basicreg.common;

/**
 * Storyboard Profile Constants and HashMap Keys
 */
public abstract class Profile {

    /**************************/
    /* Registration Wizard
    /**************************/
    public static final String CLI_REGISTRATION_PROFILE = "/var/SUNWbreg/data/RegistrationProfile.properties";
    /**
     * Is the directory part of CLI_REGISTRATION_PROFILE, so a change to one of these two paths
     * needs the same change in the other.
     */
    public static final String CLI_REGISTRATION_PROFILE_DIR = "/var/SUNWbreg/data";
    /**
     * Unlike the two absolute command-line paths above, this and the other wizard profile paths
     * are relative, so their location depends on whatever base the code reading them resolves
     * against.
     */
    public static final String REGISTRATION_PROFILE = "wizards/profile.xml";
    
    // subscription only
    public static final String SUBSCRIPTION_PROFILE = "wizards/profileSubscription.xml";
    /**
     * Differs from SUBSCRIPTION_PROFILE only by the trailing digit, so the two are easy to swap by
     * mistake.
     */
    public static final String SUBSCRIPTION_PROFILE1 = "wizards/profileSubscription1.xml";
    
    // enable portal only
    public static final String ENABLE_PORTAL_PROFILE = "wizards/profileEnablePortal.xml";
    
    // for Open Solaris Registration..
    public static final String SOLARIS_REG_PROFILE = "wizards/profileSolaris.xml";
    // for Solaris U1 registration
    public static final String SOLARISU1_REG_PROFILE = "wizards/profileSolarisU1.xml";

    /****************************/
    /* Registration Wizard Flags*/
    /***************************/
    public static final String WID_FLAG  = "$WID:"; 
    /**
     * Both flags start with '$', the same first character as the "$FID:" form ids further down;
     * WID_FLAG ends in a colon and so reads as a prefix, while YES_FLAG is closed by a second '$'.
     */
    public static final String YES_FLAG = "$YES$";

    /**
     * Each pattern token begins with 'Z' and is a short fixed word, so renaming one changes the
     * exact text that has to be matched.
     */
    public static final String EMAIL_PATTERN = "Zemail";
    public static final String PHONE_PATTERN = "Zphone";
    public static final String ACCEPT_TOU_PATTERN = "Ztou";
    public static final String ACCEPT_INFO_PATTERN = "Zinfo";
    public static final String PATCH_URL_PATTERN = "ZpatchURL";
    
    /**
     * Both values start with an underscore and end in "file.name", so they read as keys to look up
     * rather than text to show.
     */
    public static final String TOU_TEXT_VALUE = "_i18n.common.license.legal.text.file.name";
    public static final String PRIVACY_TEXT_VALUE = "_i18n.common.privacy.text.file.name";
    
    /************************/
    /* Form IDs*/
    /***********************/
    // common Forms
    public static final String WELCOME_FORM_ID = "welcome";
    /**
     * Several of these ids differ only in their last word or letter, such as the ThreeA and ThreeB
     * pair, so a one-character slip selects a different form.
     */
    public static final String LOGIN_ONE_FORM_ID = "sunAccountOne";    
    public static final String LOGIN_TWO_FORM_ID = "sunAccountTwo";    
    public static final String LOGIN_THREE_A_FORM_ID = "sunAccountThreeA";
    public static final String LOGIN_THREE_B_FORM_ID = "sunAccountThreeB";
    public static final String CREATE_ONE_FORM_ID = "createAccountOne";  
    public static final String CREATE_TWO_FORM_ID = "createAccountTwo";  
    public static final String CREATE_THREE_FORM_ID = "createAccountThree"; 
    public static final String CREATE_FOUR_A_FORM_ID = "createAccountFourA";
    public static final String CREATE_FOUR_B_FORM_ID = "createAccountFourB";
    public static final String MANUAL_FORM_ID = "manual";               
    public static final String LOCAL_FORM_ID = "local";
    public static final String UM_CONFIRM_FORM_ID = "UMConfirm";         
    public static final String SWUP_CONFIRM_FORM_ID = "SWUPConfirm";   
    public static final String ASSET_INFO_FORM_ID = "assetinfo";
    public static final String SUBSCRIPTION_ONE_FORM_ID = "subscription1";
    public static final String SUBSCRIPTION_TWO_FORM_ID = "subscription2";
    public static final String SUBSCRIPTION_ASSET_INFO_FORM_ID = "assetinfosubscription";
    public static final String ENABLE_PORTAL_ASSET_INFO_FORM_ID = "assetinfoenablePortal";
    public static final String LIMITED_ASSET_INFO_FORM_ID = "limitedassetinfo";
    public static final String PROXY_FORM_ID = "proxy";               
    public static final String NETWORK_ERROR_FORM_ID = "network";
    public static final String AUTOREG_INFO_FORM_ID = "autoreg";
    
    // Solaris specific forms
    public static final String SOLARIS_WELCOME_FORM_ID = "solarisWelcome";
    public static final String SOLARIS_UPDATES_FORM_ID = "solarisUpdates";
    public static final String SOLARIS_LOGIN_ONE_FORM_ID = "solarisSunAccountOne";
    public static final String SOLARIS_LOGIN_THREE_FORM_ID = "solarisSunAccountThree";
    public static final String SOLARIS_CREATE_ONE_FORM_ID = "solarisCreateAccountOne";
    public static final String SOLARIS_CREATE_FOUR_FORM_ID = "solarisCreateAccountFour";
    
    /**
     * The "$FID:" prefix sets these two ids apart from the plain word ids above, so a normal form
     * id cannot take the same value.
     */
    public static final String DO_EXIT_FORM_ID = "$FID:DO_EXIT";
    public static final String DO_NEVER_REGISTER_FORM_ID = "$FID:DO_NEVER_REGISTER";
    
    /**************************/
    /* Widget IDs and related attributes */
    /*************************/
    // login sun account
    public static final String LOGIN_ACCOUNT_USER_NAME_WIDGET_ID = "username";
    /**
     * Holds the same string, "password", as CREATE_ACCOUNT_PASSWORD_WIDGET_ID, and the username
     * ids are shared the same way, so any map keyed only by widget id stores the login and create
     * values under one key.
     */
    public static final String LOGIN_ACCOUNT_PASSWORD_WIDGET_ID = "password";
    
    // create account
    public static final String CREATE_ACCOUNT_FIRST_NAME_WIDGET_ID = "firstname";
    public static final String CREATE_ACCOUNT_LAST_NAME_WIDGET_ID = "lastname";
    public static final String CREATE_ACCOUNT_EMAIL_WIDGET_ID = "email";
    public static final String CREATE_ACCOUNT_USER_NAME_WIDGET_ID = "username";
    public static final String CREATE_ACCOUNT_PASSWORD_WIDGET_ID = "password";
    /**
     * Is the only create-account credential id with a value of its own; the first password and the
     * username reuse the login ids' strings.
     */
    public static final String CREATE_ACCOUNT_PASSWORD2_WIDGET_ID = "password2";
    
    // create account 2
    public static final String CREATE_ACCOUNT_JOB_TITLE_WIDGET_ID = "jobtitle";
    public static final String CREATE_ACCOUNT_PHONE_NUMBER_WIDGET_ID = "phonenumber";
    
    // create account 3
    public static final String CREATE_ACCOUNT_COMPANY_NAME_WIDGET_ID = "companyname";
    public static final String CREATE_ACCOUNT_ADDRESS1_WIDGET_ID = "address1";
    public static final String CREATE_ACCOUNT_ADDRESS2_WIDGET_ID = "address2";
    public static final String CREATE_ACCOUNT_ADDRESS3_WIDGET_ID = "address3";
    public static final String CREATE_ACCOUNT_CITY_WIDGET_ID = "city";
    public static final String CREATE_ACCOUNT_STATE_WIDGET_ID = "state";
    public static final String CREATE_ACCOUNT_ZIP_CODE_WIDGET_ID = "zipcode";
    public static final String CREATE_ACCOUNT_COUNTRY_WIDGET_ID = "country";
    public static final String CREATE_ACCOUNT_LANGUAGE_WIDGET_ID = "language";
    
    //create account 4
    public static final String CONTACT_SELECT_WIDGET_ID = "contactselect";
    
    // Proxy
    public static final String PROXY_ENABLE_WIDGET_ID = "enable";
    /**
     * The value "server" does not match the HOST in the constant name, so searching for "host"
     * will not find where this widget is used.
     */
    public static final String PROXY_HOST_WIDGET_ID = "server";
    public static final String PROXY_PORT_WIDGET_ID = "port";
    public static final String PROXY_AUTH_WIDGET_ID= "proxyAuth";
    public static final String PROXY_USER_WIDGET_ID = "proxyUser";
    public static final String PROXY_PASS_WIDGET_ID = "proxyPass";
    
    /**************************/
    /* Widget attributes */
    /*************************/
    // Confirmations and Status Messages
    public static final String UM_CONFIRM_SYSTEM_WIDGET_ID = "UMConfirmSystem";
    
    /**
     * The two SWUP ids differ in case and wording ("launchSWUP" against "SWUPConfirmSystem"), so
     * each has to be copied exactly as written.
     */
    public static final String SWUP_CONFIRM_LAUNCH_WIDGET_ID = "launchSWUP";
    public static final String SWUP_CONFIRM_SYSTEM_WIDGET_ID = "SWUPConfirmSystem";
    
    // enable the solaris updates form if yes subscription is true
    public static final String SWUP_YES_SUB_KEY_WIDGET_ID = "yesSubKey";
    
    // Key used to store the number of systems registered on the local network
    public static final String LIMITED_HTML_WIDGET_ID = "limitedhtml";
    
    // widget containing the jxta hostname for commandline create account 4B
    public static final String JXTA_HOSTNAME_WIDGET_ID = "jxtaHostname";

    /****************************/
    /* Wizard Input */
    /***************************/
    public static final String SYSTEM_SELECT_WIDGET_ID =
        "systemselect";
    /**
     * Is split across two lines like the constant above it; the value is still the single word
     * "system".
     */
    public static final String SYSTEM_WIDGET_ID =
        "system";
    
    /****************************/
    /* Wizard Output */
    /***************************/
    public static final String REGISTRATION_OUTPUTFILE = "profile-output";
    /**
     * These names carry no extension or directory, and each ends in "-output", which separates
     * them from the profile xml paths above.
     */
    public static final String ENABLEPORTAL_OUTPUTFILE = "profile-enable-portal-output";
    public static final String SUBSCRIPTION_OUTPUTFILE = "profile-subscription-output";
    public static final String SOLARIS_OUTPUTFILE = "profile-solaris-output";
    /**
     * Differs from SUBSCRIPTION_OUTPUTFILE only by the "1" inside the name.
     */
    public static final String SUBSCRIPTION1_OUTPUTFILE = "profile-subscription1-output";
    public static final String SOLARISU1_OUTPUTFILE = "profile-solaris-u1-output";
}
