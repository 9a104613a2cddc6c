/*
 * Entry point of the application: it shows a logo screen on start and owns a high-score form with
 * one text field and a Save command. The logo screen's timer thread builds the single GameCanvas
 * through CreateGameCanvas. commandAction listens on the form, stores the entered name together
 * with the current score, and then hands the display back to that canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class JetAttack extends MIDlet implements CommandListener {

    public Display display;
    public GameCanvas canvas;
    public LogoCanvas lg = null;
    private Form nameEntry_FORM;
    TextField highScoreName_TF;
    private Command cmdSave;

    public JetAttack() {
        display = Display.getDisplay(this);
        lg = new LogoCanvas(this);

        nameEntry_FORM = new Form("    High Score    "); // new form

        // -------textfield for accepting string input
        nameEntry_FORM.append("Please Enter Name");
        // The field accepts at most 10 characters of any kind.
        highScoreName_TF = new TextField("", "", 10, TextField.ANY);
        nameEntry_FORM.append(highScoreName_TF);
        // Save has the BACK type, which is the type commandAction tests for.
        cmdSave = new Command("Save", Command.BACK, 1); // save command

        nameEntry_FORM.addCommand(cmdSave);
        nameEntry_FORM.setCommandListener(this);
    }

    public void ShowForm() {

        display.setCurrent(nameEntry_FORM);
    }
    /*
     * Command Event Handling
     */

    public void commandAction(Command c, Displayable s) {

        // back
        if (c.getCommandType() == Command.BACK) {

            // At gameState 5 the command only sets the state to 1 and turns keyboard mode off; in
            // every other state the typed name is saved.
            if (GameCanvas.gameState == 5) {

                GameCanvas.gameState = 1;
                canvas.keyboardmode = false;
            } else {

                // nameStr must be set before saveRecords runs, because saveRecords reads it;
                // GetRecords then reloads the stored name and score into GameCanvas.
                GameCanvas.gdm.nameStr = highScoreName_TF.getString();
                GameCanvas.gdm.saveRecords();
                GameCanvas.gdm.GetRecords();

                GameCanvas.gameState = 5;
                canvas.ingame = false;
                canvas.keyboardmode = false;
                GameCanvas.selRectPos = 0;

            }

        }

        display.setCurrent(canvas);
        // Clean up the memory
        System.gc();

    }

    protected void startApp() {
        display.setCurrent(lg);
    }

    public void CreateGameCanvas() {
        if (canvas == null) {
            canvas = new GameCanvas(this);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        System.gc();
        display.setCurrent(null);
    }

    public void exitMIDlet() {
        destroyApp(true);
        notifyDestroyed();
    }
}
