/*
 * Animates an arrow sprite moving right past a fixed girl sprite and a tree image, and shows a
 * text line for each one the arrow overlaps. The constructor loads the images, places the sprites
 * and starts a thread on run(). Each frame calls move, detect and render in that order, then
 * flushes. detect writes hits into state, which render reads and then clears.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public class MyCanvas extends GameCanvas implements Runnable{
    Image arrow, girl, tree;
    Sprite s_arrow, s_girl;
    public static MIDlet midlet;
    int state = 0;
    volatile boolean running = true;
    public void run(){
        Graphics g = getGraphics();
        int FrameTime = 100;
        while (running) {
            long t1 = System.currentTimeMillis();
            move();
            detect();
            render(g);
            long t2 = System.currentTimeMillis();
            // Sleeps only to pad a frame up to 100 ms, so a 30 ms frame sleeps 70 ms.
            if(t2 - t1 < FrameTime){
                try{
                    Thread.sleep(FrameTime - (t2 - t1));
                } catch(Exception e){}
            }
            flushGraphics();
        }
    }
    public void move( ){
        s_arrow.move(5,0);
        if(s_arrow.getX() > 300){
            // Later passes restart at y 80, not the initial 90.
            s_arrow.setPosition(0, 80);
        }

    }
    public void detect(){
        if(s_arrow.collidesWith(s_girl,false)){
            state+=1;}
        // Matches the tree's drawn top-left: VCENTER at y 100 puts its top at 100 minus half its
        // height.
        if(s_arrow.collidesWith(tree,180,100-tree.getHeight()/2,false)){
            state+=10;}
    }
    public void render(Graphics g){
		g.setColor(30, 40, 50);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		  g.setColor(250, 10, 0);
        s_arrow.paint(g);
        s_girl.paint(g);
        g.drawImage(tree,180, 100, Graphics.VCENTER|Graphics.LEFT);
        // The ones digit of state marks a girl hit and the tens digit marks a tree hit.
        if(state%10==1){
            g.drawString("正在穿过女孩",120,180,Graphics.BASELINE|Graphics.HCENTER);}
        if(state/10==1){
            g.drawString("正在穿过小树",120,200,Graphics.BASELINE|Graphics.HCENTER);}
        // Clearing state shows each message only in frames where that overlap was detected.
        state=0;
    }
    public MyCanvas(){
        super(false);
        try {
            arrow = Image.createImage("/arrow.png");
            girl = Image.createImage("/girl.png");
            tree = Image.createImage("/tree.png");
        } catch (Exception ex) { }
        s_arrow = new Sprite(arrow);
        s_girl = new Sprite(girl);
        s_arrow.setTransform(Sprite.TRANS_ROT270);
        s_arrow.setPosition(0,90);
        s_girl.setPosition(90,60);
        setFullScreenMode(true);
        new Thread(this).start();
    }
}
