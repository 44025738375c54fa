import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MyMIDlet extends MIDlet{
    public void startApp(){
        MyCanvas.midlet = this;
        Display.getDisplay(this).setCurrent(new MyCanvas());
    }
    public void pauseApp(){
    }
    public void destroyApp(boolean unconditional){
    }
}
