/*
 * Drives a wizard of forms as a text dialogue on standard input and output, and returns the
 * wizard's document only when a finish succeeds. run loops on the line last read: navigation
 * letters move between forms, a number picks one widget of the current form, and anything else
 * redraws the form. Each process call may follow a jump or open a link, and otherwise renders
 * through renderForm and reads the next line. A numbered radio or combo box instead hands control
 * to handleBox, which pages through and selects its entries with its own reads. The last render
 * leaves the enabled-command flags, totalChoices and the box, jump and link flags that run checks
 * next.
 */
package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.ComboBoxWidget;
import com.sun.cns.basicreg.wizard.Controller;
import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.HTMLWidget;
import com.sun.cns.basicreg.wizard.JumpWidget;
import com.sun.cns.basicreg.wizard.LinkWidget;
import com.sun.cns.basicreg.wizard.RadioBoxWidget;
import com.sun.cns.basicreg.wizard.ResponseWidget;
import com.sun.cns.basicreg.wizard.SelectWidget;
import com.sun.cns.basicreg.wizard.TextIconLabelWidget;
import com.sun.cns.basicreg.wizard.Widget;
import com.sun.cns.basicreg.wizard.Wizard;
import com.sun.cns.basicreg.wizard.util.I18N;
import com.sun.cns.basicreg.wizard.util.ResponseError;
import com.sun.cns.basicreg.wizard.util.Validation;
import com.sun.cns.basicreg.wizard.util.Web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;

/**
 *      <p>This implements the Controller for the BasicReg Wizard Framework
 *      using the Command Line Interface.
 *      <p>
 */
public class CmdLineController implements Controller {
    /**
     * Button labels printed in the footers, each with a trailing space so that consecutive labels
     * stay apart.
     */
    private static final String PROMPT      = I18N.getString("cli.prompt.btn") + " ";
    private static final String PREVIOUS    = I18N.getString("cli.previous.btn") + " ";
    private static final String FIRST    = I18N.getString("cli.first.btn") + " ";
    private static final String LAST    = I18N.getString("cli.last.btn") + " ";
    private static final String NEXT        = I18N.getString("cli.next.btn") + " ";
    private static final String FINISH      = I18N.getString("cli.finish.btn") + " ";
    private static final String CANCEL      = I18N.getString("cli.cancel.btn") + " ";
    private static final String BACK        = I18N.getString("cli.backtoform.btn") + " ";
    /**
     * Command letters that run and handleBox compare case-insensitively against each input line.
     */
    private static final String charP = I18N.getString("p.char");
    private static final String charF = I18N.getString("f.char");
    private static final String charL = I18N.getString("l.char");
    private static final String charN = I18N.getString("n.char");
    private static final String charC = I18N.getString("c.char");
    private static final String charB = I18N.getString("b.char");
    
    private static final String selectionMsg = I18N.getString("cli.selection.msg");
    private static final String passwordNotMatchMsg = I18N.getString("cli.passwordnotmatch.msg");
    
    /**
     * Bounds used by findNumberOfPositions to count the digits of a choice number from 1 to 9999.
     */
    private static final int lowerBound9  = 9;
    private static final int lowerBound99 = 99;
    private static final int lowerBound999  = 999; 
    private static final int upperBound10 = 10;
    private static final int upperBound100 = 100;
    private static final int upperBound1000 = 1000;
    private static final int upperBound10000 = 10000;
    
    private static final int numberOfSpaces = 0;
    
    //   The BasicReg Wizard Framework context
    private Wizard      wizard;
    /**
     * Cleared by run on cancel, on a successful finish or after a link that ends the wizard.
     */
    private boolean     running = false;
    private BufferedReader    input;
		/**
		 * The radio or combo box the client chose, and its number; renderForm sets both just
		 * before it calls handleBox.
		 */
		private Widget parentBoxWidget = null;
	private int parentBoxWidgetIndex;
		/**
		 * Set by handleBox and cleared by run; it stops process from reading a line and stops run
		 * from storing the read value as a widget answer, because the box has already taken its
		 * own input.
		 */
		private boolean fromBoxWidget = false;
		/**
		 * Printed once under the next rendered form and then cleared, so each validation or output
		 * error appears a single time.
		 */
		private String errorMessage = "";
		private boolean accept = false; 
  /**
   * Set by the most recent footer drawn by renderForm or handleBox; run ignores P, N and F while
   * the matching flag is false, so those letters then just redraw the form.
   */
  private boolean isNextEnabled = false;
  private boolean isPreviousEnabled = false;
  private boolean isFinishEnabled = false;
  /**
   * The highest choice number run accepts; renderForm sets it to the count of numbered widgets, or
   * to the chosen number after a single-widget view, and handleBox sets it to the box's entry
   * count.
   */
  private int totalChoices = 0;
  /**
   * Set by process when a jump or a link has handled the choice, so no line is read for it.
   */
  private boolean fromJumpWidget = false;
  private boolean fromLinkWidget = false;
  /**
   * Code from the last wizard.output call; it is parsed as the outcome and used to build message
   * keys.
   */
  private String result = null;
  private boolean outputDocument = false;
  /**
   * Taken from the link widget's getEndsWizard when process opens its URL; when true, run stops
   * after that choice.
   */
  private boolean endsWizard = false;
    /**
     * <p>Initialize attributes and intances needed by the Controller.
     *
     * @param wizard The Wizard context.
     */
    public CmdLineController(Wizard wizard) {
        // One reader on standard input serves the controller for its whole life, so process and
        // handleBox read successive lines from the same stream.
        this.wizard = wizard;
        input       = new BufferedReader (new InputStreamReader (System.in));
    }

    /**
     * <p>Program loop. This invokes the User Interface processing method for the
     * current Form being presented to the client. This will determine which method
     * to invoke.
     * <p>Controller processing stops when the client finishes or cancels the wizard,
     * or when a link ends the wizard.
     */
    public Document run() {
        Form               form;
        String             response;
        form = null;
        // The first form is rendered and its first reply read before the loop starts; each pass of
        // the loop then acts on the last reply.
        response = process(wizard.getFirstForm());
        running = true;
				
        while (running) {
           // The end of the input cancels the wizard.
           if (response == null) {
               response = charC;
           }
           // P is honoured only when the footer showed Previous; a back identifier on the form
           // takes precedence over the wizard's sequential previous form.
           if (response.equalsIgnoreCase(charP)  && isPreviousEnabled ) {
                // Activate previous FORM
                form = wizard.getCurrentForm();
                String backId = form.getBackIdentifier();
                if (backId != null) {
                    response = process(wizard.getForm(backId));
                } 
                else {
                    response = process(wizard.getPreviousForm());
                }
            } 

            else if (response.equalsIgnoreCase(charN)  && isNextEnabled ) {
                // Activate next FORM
                form = wizard.getCurrentForm();
                // Next moves on only if validate passes; otherwise the same form is redrawn with
                // the error that validate stored.
                boolean validationOK = validate(form);
                if (validationOK) {	
			String nextId = form.getNextIdentifier();
			if (nextId != null) {
				response = process(wizard.getForm(nextId));
			} else {
           
				response = process(wizard.getNextFormForCLI());
			}
                } else {
			response = process(wizard.getCurrentForm());		                
             }
           } 
            
                  else if (response.matches("[1-9]?[0-9]")) {
			int widgetIndex = Integer.parseInt(response);
			
			if (widgetIndex <= totalChoices) {		
               		    	// The chosen widget is shown alone and the next line is read as its
               		    	// answer, unless process followed a jump or link or handleBox took
               		    	// over.
               		    	response = process(wizard.getCurrentForm(), widgetIndex);
               		    	if (!(fromBoxWidget || fromJumpWidget || fromLinkWidget)) {
               		    		// Walks the widgets with the same numbering as renderForm,
               		    		// counting response, select, box, jump and link widgets but not
               		    		// read-only ones. With a label, a text field and a checkbox, 2
               		    		// names the checkbox: its selection flips and the line read is not
               		    		// stored.
               		    		List widgets = wizard.getCurrentForm().getWidgets();
               		    		int index = 1;
			
               		    		for (Iterator i = widgets.iterator(); i.hasNext();) {
               		    			Widget widget = (Widget)i.next();
					
               		    			if (widget instanceof ResponseWidget) {
             		    				if (widgetIndex == index) {
	               		    				((ResponseWidget)widget).setResponse(response);
             		    				}
             		    				index++;	
             		    			} else if (widget instanceof SelectWidget) {
               		    				if (widgetIndex == index) {
               		    					((SelectWidget)widget).setSelected(!((SelectWidget)widget).isSelected());
               		    				}
               		    				index++;	
               		    			} else if (widget instanceof RadioBoxWidget || widget instanceof ComboBoxWidget
               		    				|| widget instanceof JumpWidget || widget instanceof LinkWidget) {
               		    				index++;
               		    			}
               		    		}
               		    	} else {
               		    		// reset the flags.
              				fromBoxWidget = false;
               		    		fromJumpWidget = false;
               		    		fromLinkWidget = false;
               		    	}
               		    	
               		}

               		// A link that ends the wizard stops the loop without a document; after any
               		// other choice the whole form is drawn again.
               		if (endsWizard) {
               			running = false;
               		} else {
	               		response = process(wizard.getCurrentForm());
               		}
               		
           } 
 		else if (response.equalsIgnoreCase(charF)  && isFinishEnabled ) {
                form = wizard.getCurrentForm();
                boolean validationOK = validate(form);
                if (validationOK) {
  	  		ResponseError responseError = wizard.output(form);
  	  		// Any code other than 0, including the 9999 kept when output gives no code, is handled
  	  		// as not successful.
  	  		int msgCode = 9999;
  	  		result = responseError.getCode();
  	  		      if (result != null) {
  	  		            msgCode = Integer.parseInt(result);
  	  		      }
  	  		      if (msgCode == 0) {  //success
  	  		            outputDocument = true;
                      			running = false;
                      			wizard.closeCSMAuthFrame();
                  			// continue goes back to the loop test, which is now false, so the
                  			// document is returned.
                  			continue;
                  	      }
                 
                  	      //not success (warning, failure or error)
                  	      if( responseError.getSeverity().equalsIgnoreCase("F") ) {
                  			errorMessage = I18N.getString(result+".err");
                  			response = process(wizard.getCurrentForm());
                  	      } else if( responseError.getSeverity().equalsIgnoreCase("W") ) {
                  	      		errorMessage = I18N.getString(result+".msg");	
                  		    	response = process(wizard.getCurrentForm());
                  	      } else {
                  	      		errorMessage = I18N.getString(result+".err");
                  			response = process(wizard.getCurrentForm());
                  	      }
                } else {
		      response = process(wizard.getCurrentForm());
	 	}	
            } else if (response.equalsIgnoreCase(charC)) {
                running = false;
                outputDocument = false;
                wizard.closeCSMAuthFrame();
            } else {
                // Any other input, including a command letter that is not enabled, redraws the
                // current form.
                response = process(wizard.getCurrentForm());
            }
        }

        // The cast requires the wizard given to the constructor to be a CmdLineWizard.
        if (outputDocument) {
        	return ((CmdLineWizard)wizard).getDocument();
        }
        return null;
    }
    
    /**
     * Renders the whole form (index 0) and returns the next input line.
     */
    private String process(Form form) {
	return process(form, 0);
    }
    
    /**
     * Resolves a choice number on form: a jump target or a link is acted on first, and the form is
     * rendered only when there is neither. A line is read unless a box, jump or link handled the
     * choice; in that case null is returned.
     */
    private String process(Form form, int widgetIndex) {
        String result = "";
        Form currentForm = form;
        fromJumpWidget = false;
        fromLinkWidget = false;
        
        // The form's position is remembered so that a popup jump can put the wizard's form index
        // back.
        int currentFormIndex = 0;
        if ( form.getFormIdentifier() != null) {
               currentFormIndex = wizard.getFormIndex(form.getFormIdentifier());
        }
        String formIdentifier = currentForm.getJumpToFormIdentifier(widgetIndex);
        if ( formIdentifier != null) {
                currentForm  = wizard.getForm(formIdentifier);
                // A non-popup target becomes the form to continue with; fromJumpWidget stops
                // process from reading, so run draws wizard.getCurrentForm() next.
                if ( currentForm != null && !currentForm.isPopup()  ) {
                	widgetIndex = -1;
                	fromJumpWidget = true;
                } else if (currentForm != null && currentForm.isPopup()) {

                	// A popup target is not rendered; the fixed file URL is passed to Web.execURL
                	// and the wizard's form index restored, so the client stays on form.
                	Web.execURL("file:///tmp/asset-output.html");
                	fromJumpWidget = true;

              			currentForm =  form;
			widgetIndex = -1;
			//reset current form
			wizard.setFormIndex(currentFormIndex);

                }  else {
               		currentForm =  form;   //reset the currentForm back to what it was.
                widgetIndex = 0;			
               } 
        }
        
        // A link widget at this index has its URL opened, and its ends-wizard setting is recorded
        // for run to check.
        String url = currentForm.getURL(widgetIndex);
	if (url != null) {
		fromLinkWidget = true;
		Web.execURL(url);
		endsWizard = currentForm.getEndsWizard(widgetIndex);
		
		widgetIndex = -1;
	}
           
          // Rendering happens only when the choice was neither a jump nor a link; after either of
          // those, run does the drawing itself.
          if (formIdentifier == null && url == null) {      
	    renderForm(currentForm, widgetIndex);
	    }
        
        
        // No line is read when a box, jump or link took the choice; run sees the flag and redraws,
        // so this null is not taken as end of input.
        if (!(fromBoxWidget || fromJumpWidget || fromLinkWidget)) {
           try {
               // Read the next command line.
               result = input.readLine ();
           } catch (IOException e) {
               // A read failure is printed and the empty string returned; run finds no command in
               // it and redraws.
               System.err.println (e.getLocalizedMessage ());
           }
           return result;
        }
        return null;
        
    }
   
    /**
     * With widgetIndex 0 every widget is drawn, numbered from 1; with a positive index only
     * read-only widgets up to the chosen numbered widget are drawn, followed by that widget alone,
     * and a chosen radio or combo box goes to handleBox instead. The method then prints the
     * pending error and the enabled commands and sets the flags run uses.
     */
    private void renderForm(Form form, int widgetIndex) {
       List       widgets;
       
        repeat("-", 80);  // horizontal separator line
        System.out.print("\n");
        System.out.println(form.getTitle());
        System.out.println();
        System.out.println();
        
        widgets = form.getWidgets();
        
        // Choice numbers are right-aligned, each padded by the digit count of the widget total
        // minus its own; with 12 widgets, number 3 gets one leading space.
        int numberOfPositionsForm = findNumberOfPositions(widgets.size());

	int numberOfPosistionWidget = 0;
	int differenceNumberOfPosistionWidget = 0;
	
	String widgetText = "";
	int index = 1;
	int printIndex = 1;				
	
	for (Iterator i = widgets.iterator(); i.hasNext();) {
	    Widget        widget;
	    widget = (Widget) i.next();
		numberOfPosistionWidget = findNumberOfPositions(printIndex);
		differenceNumberOfPosistionWidget = numberOfPositionsForm - numberOfPosistionWidget;
		
		if (widget instanceof ResponseWidget || widget instanceof SelectWidget) {
				// A chosen response or select widget is drawn alone (select in mode 0) and its
				// text is kept for the prompt; break leaves the loop, so the footer still prints
				// and totalChoices becomes this number.
				if (widgetIndex == printIndex) {
					widgetText = widget.getText() + " ";
					repeat(" ", differenceNumberOfPosistionWidget);			
					System.out.print(printIndex++ + ". ");
					
					if (widget instanceof SelectWidget) {
						((CmdLineSelectWidget)widget).draw(0);
					} else {
						widget.draw(); 
					}
					break;
			}

			// In the full view, select widgets draw in mode 1; for any other index the earlier
			// numbered widgets are skipped but still counted.
			if (widgetIndex == 0) {
				repeat(" ", differenceNumberOfPosistionWidget);
				System.out.print(printIndex++ + ". ");
				if (widget instanceof SelectWidget) {
					((CmdLineSelectWidget)widget).draw(1);
				} else {
					widget.draw();
				}
			} else {
				printIndex++;
			}
			index++;
			
			} else if (widget instanceof RadioBoxWidget || widget instanceof ComboBoxWidget) {
			boolean radioBox = false;
			boolean comboBox = false;
			boolean draw = false;
	
			// Choosing a box hands input to handleBox and returns without a footer; process then
			// sees fromBoxWidget and reads nothing.
			if (widgetIndex == printIndex) { //box widget selected by client
				parentBoxWidgetIndex = widgetIndex;
				parentBoxWidget  = widget;
				// go into box widget sub-traversal 
				handleBox(widgetIndex, form);
				return;
		} 
		
			
			// The full view lists every entry of a radio box, but only the selected entries of a
			// combo box, or the selection message when none is selected.
			if (widgetIndex == 0) { //render the whole form
				List widgetsBox = null;
			
				if (widget instanceof RadioBoxWidget) {
					repeat(" ", differenceNumberOfPosistionWidget);
					System.out.print(printIndex++ + ". " + ((CmdLineRadioBoxWidget)widget).getDisplayTitle());
					widgetsBox = ((CmdLineRadioBoxWidget)widget).getWidgets();
					radioBox = true;
				
				} else if (widget instanceof ComboBoxWidget) {
					repeat(" ", differenceNumberOfPosistionWidget);
					System.out.print(printIndex++ + ". " + ((CmdLineComboBoxWidget)widget).getDisplayTitle());
					
					widgetsBox = ((CmdLineComboBoxWidget)widget).getWidgets();
					comboBox = true;
				}
			
				System.out.println();	
				int indexBox = 1;			
				for (Iterator kk = widgetsBox.iterator(); kk.hasNext();) {
					Widget widgetInBox = (Widget)kk.next();
					if (comboBox) {
						if (widgetInBox instanceof SelectWidget) {
							if (((SelectWidget)widgetInBox).isSelected() == true) {
								widgetText = widgetInBox.getText() + " ";
						   		((CmdLineSelectWidget)widgetInBox).draw(5);
								draw = true;
							}
						}
					} else {
							widgetText = widgetInBox.getText() + " ";
						widgetInBox.draw();
					}
				}
			
				// Entry texts are not carried into the prompt of the full form view.
				widgetText = "";
				if (!draw && comboBox) {
					System.out.println("     " + selectionMsg);
				}
			} else {
				printIndex++;
			}
			index++;
			
		} else if (widget instanceof JumpWidget || widget instanceof LinkWidget) {
			// Jump and link widgets are numbered in the full view only; their action happens in
			// process, not here.
			if (widgetIndex ==  0) {
				repeat(" ", differenceNumberOfPosistionWidget);
				System.out.print(printIndex++ + ". ");
				widget.draw();
			} else {
				printIndex++;
			}
		} else if (widget instanceof HTMLWidget) {
			// not shown on the command line
		} else if (widget instanceof TextIconLabelWidget) {
			// not shown on the command line
		} else{   // all the other widgets - read-only widgets        
			index++;
			widget.draw();
		}	
		 	
	}	// end for loop of iterator
	
	 System.out.println();
	 System.out.println();
	 System.out.println(errorMessage);
	 errorMessage = "";
	 
	 // Previous needs a form that is not the wizard's first form, is not a start form and shows
	 // navigation.
	 if (!wizard.isFirstForm() && !form.isStart() && form.isNavigator()) {
	 		System.out.print(PREVIOUS );
	 		isPreviousEnabled = true;
	 } else {
	 		isPreviousEnabled = false;
	 }
	 
	 if (wizard.isLastForm() || form.isFinish() || !form.isNavigator()) {
	 		isNextEnabled = false;
	 } else {
		System.out.print(NEXT );
		isNextEnabled = true;
	 }
	 
	 // Because && binds tighter than ||, Finish is offered only on a navigating form that is the
	 // last form or is marked finish.
	 if (!wizard.isLastForm() && !form.isFinish() || !form.isNavigator()) {
	 	isFinishEnabled = false;
	 } else {
        	System.out.print(FINISH);
	        isFinishEnabled = true;
	 }
	 
	 // Cancel is printed on navigating forms only, although run accepts C at any time.
	 if (form.isNavigator()) {
	 	System.out.print(CANCEL);
	 }
	 
	 System.out.print("\n");
	 System.out.print(PROMPT + widgetText);
	 totalChoices = printIndex - 1;  // this is used by the traversal method as well as the widget index set
    }	
    
    /**
     * Counts the decimal digits of number for alignment: anything below 10, including 0, gives 1;
     * 10 to 9999 give 2 to 4; 10000 and above give 0, which adds no padding.
     */
    private int findNumberOfPositions(int number) {
          	if (number < upperBound10) {  // if number is less than 10, then will have only one place in the click selection
    			return 1;
    		} else if (number < upperBound100 && number > lowerBound9){
    			return 2;
    		} else if (number < upperBound1000 && number > lowerBound99) {
    			return 3;
    		} else if (number < upperBound10000 && number > lowerBound999) {
    			return 4;
    		} else {
    			return 0;
    		}
    }   
            
   /**
    * Pages through the chosen box's entries, looping on its own input until the client goes back
    * (B or end of input) or picks an existing entry. A pick selects that entry and clears all the
    * others.
    */
   private void handleBox(int widgetIndex, Form form) {
	fromBoxWidget = true;
	int indexBox;
       String widgetText= "";
       String displayTitle = "";
       List widgets = null;
       
       int lowerIndex = 1;
       // Page size is 10 entries for a radio box and the combo box's getSize() for a combo box;
       // the visible window runs from lowerIndex up to hi, exclusive.
       int upperBound = 10;	
    
       if (parentBoxWidget instanceof RadioBoxWidget) {
    		widgets = ((CmdLineRadioBoxWidget)parentBoxWidget).getWidgets();
    		displayTitle = ((CmdLineRadioBoxWidget)parentBoxWidget).getDisplayTitle();
       } else if (parentBoxWidget instanceof ComboBoxWidget) {  
		widgets = ((CmdLineComboBoxWidget)parentBoxWidget).getWidgets();
		displayTitle = ((CmdLineComboBoxWidget)parentBoxWidget).getDisplayTitle();
		upperBound = ((CmdLineComboBoxWidget)parentBoxWidget).getSize();
	}
	
	int low = lowerIndex;
	int hi = low + upperBound;
	String response = "";
	
	do { 
	    System.out.println(widgetIndex + ". " + displayTitle);

		indexBox = 1;
	  	for (Iterator kk = widgets.iterator(); kk.hasNext();) {
			Widget widgetInBox = (Widget)kk.next();
		
			// Entries are numbered by their position among all inner widgets, so a number names
			// the same entry on every page; only CmdLineSelectWidget entries are printed.
			if (indexBox >= lowerIndex && indexBox < hi && indexBox <=  widgets.size()
			    && widgetInBox instanceof CmdLineSelectWidget) {
		 	 	System.out.print("    <" + indexBox + ">");
			    ((CmdLineSelectWidget)widgetInBox).draw(0);          
		   		indexBox++;
		   	} else {
		   		indexBox++;
		   	}
      	}         
  
   	System.out.println();
   	System.out.println();
    
 	// With a page size of at least 1, First and Previous appear once the window starts after entry
 	// 1.
 	if (lowerIndex <= upperBound && lowerIndex <= 1) 
 		isPreviousEnabled = false;
 	else { 
 		System.out.print(FIRST);
 		System.out.print(PREVIOUS );
 		isPreviousEnabled = true;
 	}   
	
	// Next and Last are offered while hi is at most the entry count.
	if ( hi > widgets.size() )  
		isNextEnabled = false;
	   else {
		System.out.print(NEXT); 
		isNextEnabled = true;
		System.out.print(LAST); 
	}
	
	
	System.out.print(BACK); 
	
	System.out.print("\n");
	System.out.print(PROMPT + widgetText);  

	// indexBox has passed every entry, so totalChoices becomes the box's entry count.
	totalChoices = indexBox - 1;

        try {
              // Read the next command line.
              response = input.readLine ();
		// B or end of input returns to run without changing any selection.
		if (response == null || response.equalsIgnoreCase(charB)) {
			return;
		}
		else if (response.equalsIgnoreCase(charF)) {
			lowerIndex = 1;
                    		low = lowerIndex;
			hi = low + upperBound;
				
		} else if (response.equalsIgnoreCase(charL)) {
			hi = widgets.size() + 1;
			lowerIndex = (hi - upperBound);
			low = lowerIndex;
			if (lowerIndex < 1)
				{
				lowerIndex = 1;
				low = lowerIndex;
				}
					
		} else if (response.equalsIgnoreCase(charP) && isPreviousEnabled) {
				hi = lowerIndex;
				lowerIndex = hi - upperBound;
                    			low = lowerIndex;
                    			if (lowerIndex < 1)
					{
                        			lowerIndex = 1;
                        			low = lowerIndex;
	    					hi = low + upperBound;
	                    		}
					
		} else if (response.equalsIgnoreCase(charN) && isNextEnabled) {
                  		// Next starts the window at the old end, so 1 to 10 becomes 11 to 20.
                  		lowerIndex = hi;
                    		low = lowerIndex;
	   		hi = low + upperBound;
		} else if (response.equalsIgnoreCase(charC)) {
			// C does not cancel inside a box; continue only redraws the page.
			continue;
		} else if (! response.matches("[1-9]?[0-9]?[0-9]"))  { //is not number of 1-3 digits
		
		} else {
			//valid select
			boolean selected = false;
			int selectedIndex = Integer.parseInt(response);
			indexBox = 1;
			// Every SelectWidget entry is set, the numbered one selected and all others cleared; a
			// number that matches no entry, such as 0, clears the whole box and the page is shown
			// again.
			if (parentBoxWidget instanceof RadioBoxWidget) {
				widgets = ((CmdLineRadioBoxWidget)parentBoxWidget).getWidgets();
			} else if (parentBoxWidget instanceof ComboBoxWidget) {
				widgets = ((CmdLineComboBoxWidget)parentBoxWidget).getWidgets();
			}

			for (Iterator kk = widgets.iterator(); kk.hasNext();) {
				Widget widgetInBox = (Widget)kk.next();
			
				if (widgetInBox instanceof SelectWidget) {
					if (selectedIndex == indexBox) {
						((SelectWidget)widgetInBox).setSelected(true);
						selected = true;
					} else {
						((SelectWidget)widgetInBox).setSelected(false);
					}
				}
				indexBox++;
			}
			if (selected) {
				break;
			}
		}
           
        } catch (IOException e) {
               // A read failure is printed and the page shown again.
               System.err.println (e.getLocalizedMessage ());
        }

	} while (true); 
    }
    
    /**
     * Prints text npeat times with no newline; a zero or negative count prints nothing.
     */
    private void repeat (String text, int npeat) {
    
	for (int x = 0; x < npeat; x++) {
		System.out.print(text);
	}
    }
    
    /**
     * Checks the form's answers in widget order, keeps only the first failure's message in
     * errorMessage and returns false if any check failed.
     */
    private boolean validate(Form form) {
       List list;
    	boolean validationOK = true;
    	String password = null;
    	String reTypePassword = null;
    	int passwordCheck = 0;
    	String email = " ";
    	
    	list = form.getWidgets();
    	
    	int index = 1;
    	
       for (Iterator i = list.iterator(); i.hasNext();) {
           Widget        widget;
           widget = (Widget) i.next();
           if (widget instanceof ResponseWidget)	{
              if (widget instanceof CmdLineFieldWidget) {  
              	String response = ((ResponseWidget)widget).getResponse();
              	String validationError = Validation.validateValue(response, widget);

              	if (validationError != null && validationOK ) {
              		Object[] errorArguments = new Object[] { widget.getText() };
              		errorMessage = I18N.getFormattedString("cli.isinvalid.msg", errorArguments);
              		validationOK = false;
              	}
              } 
              else if (widget instanceof CmdLinePasswordWidget) {
    				String response = ((ResponseWidget)widget).getResponse();
    				String validationError = Validation.validateValue(response, widget);
    				// The first password widget supplies the password and the second the retyped
    				// value; once both are read they are compared, and a mismatch is reported only
    				// if nothing failed before it.
    				if (passwordCheck == 0) {
    					password = response;
    					passwordCheck++;
    				} else {
    					reTypePassword = response;
    					passwordCheck++;
    				}
              	
              	if (validationError != null && validationOK) {
              		Object[] errorArguments = new Object[] { widget.getText() };
              		errorMessage = I18N.getFormattedString("cli.isinvalid.msg", errorArguments);
              		validationOK = false;
              	}
              		//check to see if passwords are equal - if they are not, ask client for password re-entry
			if (passwordCheck == 2 ) {	
				if (password.equals(reTypePassword)) {
				} else  if (validationOK) { //passwords don't match.
					errorMessage = passwordNotMatchMsg; 
			              	validationOK = false;
				}
			}
             } 
           } else if (widget instanceof RadioBoxWidget || widget instanceof ComboBoxWidget) {
        			// A required radio or combo box must pass validateBox; the accept field
        			// decides which of the two message keys is used.
        			if (widget.isRequired()) {
        					if (!validateBox(widget) && validationOK) {
        						validationOK = false;
        						Object[] errorArguments = new Object[] { widget.getText() };
               					if (accept) {
	        						errorMessage = I18N.getFormattedString("cli.selectionentry.msg", errorArguments);
           						} else {
           					 		errorMessage = I18N.getFormattedString("cli.mustbeselected.msg", errorArguments);
           						}
        					}
        			}
          } else {
			// A required SelectWidget placed directly on the form must be selected.
			if (widget instanceof SelectWidget) {
				if (((SelectWidget)widget).isRequired()) {
					if (!((SelectWidget)widget).isSelected()) {
						if (validationOK) {
        						Object[] errorArguments = new Object[] { widget.getText() };
        						errorMessage = I18N.getFormattedString("cli.mustbeselected.msg", errorArguments);
        						validationOK = false;
        					}	
					}
				}
          	}
    	}   	
       } //end iterator
       return validationOK;
    }
    	
    private String getI18NValue(String widgetText) {
    	return widgetText;
    }
    
    /**
     * Returns true only when at least one entry is selected and no required entry is left
     * unselected; the first unselected required entry ends the walk with false, and an empty box
     * returns false.
     */
    private boolean validateBox(Widget widget) {
    	List widgets = null;
    	boolean selected = false;
    	boolean accept = false;
    	int widgetInBoxIndex = 1;  
    	
    	if (widget instanceof RadioBoxWidget) {
    		widgets = ((CmdLineRadioBoxWidget)widget).getWidgets();
    	} else if (widget instanceof ComboBoxWidget) {
    		widgets = ((CmdLineComboBoxWidget)widget).getWidgets();
    	}
    	
    	//traverse thru
    	for (Iterator kk = widgets.iterator(); kk.hasNext();) {
    		Widget widgetInBox = (Widget)kk.next();
    		
    		if (widgetInBox instanceof SelectWidget) {
    			if (((SelectWidget)widgetInBox).isSelected() == true) {// is true
    				if (((SelectWidget)widgetInBox).isRequired()== true) {
    					selected = true;
    					accept = true;
    				} else {
    					selected = true;
    				}
    			} else { // is false
    				widgetInBoxIndex++;
    				if (((SelectWidget)widgetInBox).isRequired()== true) { //if required and False, then not OK.
    					selected = false; 
    					accept = false;
    					break;
    				}
    			}
    		} else {
    			widgetInBoxIndex++;
    		}
    	}
    	
    	return selected;		
    }
}
