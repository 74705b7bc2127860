package fr.lanvatia.moulon.xhtmlutils.interfaces;

import fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform.XhtmlInputButton;
import fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform.XhtmlInputCheckbox;
import fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform.XhtmlInputFile;
import fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform.XhtmlInputHidden;
import fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform.XhtmlInputRadio;
import fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform.XhtmlInputReset;
import fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform.XhtmlInputSubmit;
import fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform.XhtmlInputText;
import fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform.XhtmlInputTextarea;
import fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform.XhtmlSelect;

/**
 * Interface to add everything needed for form input modifications
 */
public interface XhtmlFormInput {

    /**
     * Create a new input text form field
     * 
     * @param name the name of the text field
     * @param value the default value of the text field
     * @param size the size for the text field
     * @return the newly created input text form field Xhtml Form Input
     */
    public XhtmlInputText newInputText(final String name, final String value, final Integer size);

    /**
     * Create a new textarea field
     * 
     * @param name the name of the textarea form field
     * @param value the default value for the textarea form field
     * @param rows the number of rows the text area will accept
     * @param cols the number of columns the textarea will show
     * @return the newly created textarea form field Xhtml Textarea
     */
    public XhtmlInputTextarea newInputTextarea(final String name, final String value,
            final Integer rows, final Integer cols);
    
    /**
     * Create a new radio button form field
     * 
     * @param name the name of the radio button
     * @param value the value of the radio button
     * @return the newly created radio button form field Xhtml Radio
     */
    public XhtmlInputRadio newInputRadio(final String name, final String value);
    
    /**
     * Create a new checkbox button form field
     * 
     * @param name the name of the checkbox button
     * @param value the value of the checkbox button
     * @return the newly created checkbox button form field Xhtml Checkbox
     */
    public XhtmlInputCheckbox newInputCheckbox(final String name, final String value);

    /**
     * Create a new hidden form field
     * 
     * @param name the name of the hidden form field
     * @param value the value of the hidden form field
     * @return the newly created hidden form field Xhtml Hidden
     */
    public XhtmlInputHidden newInputHidden(final String name, final String value);

    /**
     * Create a new file form field
     * 
     * @param name the name of the file field
     * @return the newly created file form field Xhtml File
     */
    public XhtmlInputFile newInputFile(final String name);

    /**
     * Create a new submit button form field
     * 
     * @param value the value of the submit button form field
     * @return the newly created submit button form field Xhtml Submit
     */
    public XhtmlInputSubmit newInputSubmit(final String value);

    /**
     * Create a new button form field
     * 
     * @param value the value of the button form field
     * @return the newly created button form field Xhtml Button
     */
    public XhtmlInputButton newInputButton(final String value);

    /**
     * Create a new reset button form field to reset values
     * 
     * @return the newly created reset button form field Xhtml Reset
     */
    public XhtmlInputReset newInputReset();

    /**
     * Create a new select menu form field
     * 
     * @param name the name of the select menu
     * @return the newly created select menu form field Xhtml Select
     */
    public XhtmlSelect newSelect(final String name);
}
