/*
 * A MIDlet that keeps the application's shared state in static fields, which the screens read and
 * replace; startApp shows the start menu only while menu is null.
 */
package wml;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MotoWML extends MIDlet
{
static MotoWML instance;
static TMain main;
static TMenu menu;
static byte[] Code;
static Vector Elements;
static TDirlist dirlist;
static ProgressForm pform;
static First start;

public MotoWML()
{
instance=this;
menu=null;	
}

public void destroyApp(boolean unconditional)
{
main=null;
menu=null;
Elements=null;
dirlist=null;
start=null;
Code=null;
pform=null;
}

public void pauseApp()
{
}

public static void quitApp()
{
// destroyApp runs first to null the shared fields, and instance is cleared last because both calls
// before it go through it.
instance.destroyApp(true);
instance.notifyDestroyed();
instance=null;
}

public void startApp()
{
if(menu==null)
   {
   start=new First();
   Display.getDisplay(this).setCurrent(start);
   }
}

}
