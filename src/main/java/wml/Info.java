/*
 * Shows an about screen of text lines with one back command of type EXIT, which returns the
 * display to the start menu kept in MotoWML.start.
 */
package wml;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Info extends Form implements CommandListener
{
public void commandAction(Command command, Displayable displayable)
{
// The command is matched by type rather than identity because the back command is created inline
// in jbInit and no field holds it.
if(command.getCommandType()==Command.EXIT)
  {
  Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.start);
  }	
}

public Info()
{
super("О программе");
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
append("WML-конструктор\n");
  char c='\u00A9';
append("Автор: Sample_writer\nВерсия: 2.3"+"\n"+c+"Sample_writer"+"\n");
append("\n");
append("В программе использовался класс"+"\n"+"FileSystemAccessor"+" "+c+"Example_studio");
setCommandListener(this);
addCommand(new Command("Назад",Command.EXIT,1));
}
}
