/*
 * Shows the start menu of three entries and, on a selection, switches the display to the screen
 * that the entry's index stands for. Index 0 starts a new page with a fresh TMenu and an empty
 * Elements vector, index 1 opens a TDirlist with its file commands added, and index 2 shows the
 * Info form, while Exit hands control to MotoWML.quitApp.
 */
package wml;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class First extends List implements CommandListener
{
private Command Exit=new Command("Выход",Command.EXIT,1);
private Command Ok=new Command("Выбор",Command.OK,2);
private Image pic;

public void commandAction(Command command, Displayable displayable)
{
if(command==Exit)
  {
  MotoWML.quitApp();
  }
else if(command==Ok)
  {
  int i=getSelectedIndex();
  // The case numbers follow the order of the append calls in jbInit, so reordering entries there
  // means reordering these cases too.
  switch(i)
    {
    case(0):
    	MotoWML.menu=new TMenu();
    	// Elements is replaced before NewPage is called, so any vector left from an earlier page
    	// or file is dropped.
    	MotoWML.Elements=new Vector();
    	MotoWML.menu.NewPage(0);
    	Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
    	break;
    case(1):
    	MotoWML.dirlist=new TDirlist("",0);
    	MotoWML.dirlist.addCommand(MotoWML.dirlist.Back2);
    	MotoWML.dirlist.addCommand(MotoWML.dirlist.Copy);
    	MotoWML.dirlist.addCommand(MotoWML.dirlist.Insert);
    	MotoWML.dirlist.addCommand(MotoWML.dirlist.Delete);
    	Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.dirlist);
    	break;    
    case(2):
   	    Info inf=new Info();
   	    Display.getDisplay(MotoWML.instance).setCurrent(inf);
   	    break;
    }
  }  
}

public First()
{
super("MotoWML",List.IMPLICIT);
try
  {
  jbInit();
  }
catch(Exception e)
  {
  e.printStackTrace();	
  }
}
 
private void jbInit() throws Exception
{
// With Ok as the select command, pressing an entry in this implicit list reaches commandAction as
// Ok.
setSelectCommand(Ok);
try
  {
  // If an icon can't be loaded, pic becomes null and the entry is added without an image.
  pic=Image.createImage("/res/file.png");
  }
catch(Exception e)
  {
  pic=null;
  e.printStackTrace();
  }
append("Создать новую\nwml страницу",pic);
try
  {
  pic=Image.createImage("/res/explorer.png");
  }
catch(Exception e)
  {
  pic=null;
  e.printStackTrace();	
  }
append("Проводник",pic);
try
  {
  pic=Image.createImage("/res/info.png");
  }
catch(Exception e)
  {
  pic=null;
  e.printStackTrace();	
  }
append("О программе",pic);
setCommandListener(this);
addCommand(Exit);
addCommand(Ok);
}
}
