import com.installshield.wizardx.ui.TextInputComponent;

import java.awt.Frame;
import java.awt.TextField;

/**
 * The installer's text entry (TextInputComponent) as a password field whose action listener
 * takes only entries of 8 characters or more. "console": its console form asks on standard input until an entry
 * is taken; else it is shown in a window with a value set, which is printed, and the window closes.
 * Run: printf 'short\nlong-enough\n' | java -cp "$CP" examples/installer/TextInput.java console
 *      xvfb-run -a java -cp "$CP" examples/installer/TextInput.java
 */
public class TextInput {
    public static void main(String[] args) throws Exception {
        TextInputComponent input = new TextInputComponent(1, 20);
        input.setCaption("Password");
        input.setPassword(true);
        input.addActionListener(e -> input.setContinue(e.getActionCommand().length() >= 8));
        if (args.length > 0 && args[0].equals("console")) {
            input.consoleInteraction();
            System.out.println("taken: " + input.getText());
            return;
        }
        Frame frame = new Frame("TextInputComponent");
        input.createComponentUI();
        frame.add(input);
        frame.pack();
        frame.setVisible(true);
        input.setText("long-enough");
        System.out.println("shown: a field masked with " + ((TextField) input.getComponent(0)).getEchoChar() + ", value " + input.getText());
        frame.dispose();
    }
}
