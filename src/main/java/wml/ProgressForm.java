/*
 * Holds the progress gauges g1 and g2, which FileOptions.ReadFromFile creates and appends; the
 * Stop command clears FileOptions.Flag, which that method's reading thread checks between its
 * steps.
 */
package wml;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

public class ProgressForm extends Form implements CommandListener
{ 
public Gauge g1;
public Gauge g2;

private Command Stop=new Command("Стоп",Command.STOP,1);

public ProgressForm()
{
super("Чтение...");	
try
  {
  jbInit();
  }
catch(Exception e)
  {
  e.printStackTrace();	
  }
}

public void commandAction(Command command, Displayable displayable)
{
if(command==Stop)
  FileOptions.Flag=false;
}

private void jbInit() throws Exception
{
setCommandListener(this);
addCommand(Stop);
}
}
