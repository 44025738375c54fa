/*
 * Publishes this MIDlet through a static field, builds the canvas once across restarts, shows it,
 * and clears its running flag on destroy.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MyMIDlet extends MIDlet{
    MyCanvas canvas;
    public void startApp(){
        MyCanvas.midlet = this;
        if(canvas == null){
            canvas = new MyCanvas();}
        Display.getDisplay(this).setCurrent(canvas);
    }
    public void pauseApp(){
    }
    public void destroyApp(boolean unconditional){
        canvas.running = false;
    }
}
