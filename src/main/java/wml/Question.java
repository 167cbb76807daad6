/*
 * Asks for confirmation before a file or a tag is deleted. The caller chooses the case by calling
 * DelFile or DelTag, each of which appends its own text and its own pair of commands, and
 * commandAction then acts according to which of the four commands arrives.
 */
package wml;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Ticker;

public class Question extends Form implements CommandListener
{
private Command YesTag=new Command("Да",Command.OK,1);
/**
 * YesFile and YesTag share a label and a type but are separate objects, so commandAction can tell
 * a file delete from a tag delete by identity.
 */
private Command YesFile=new Command("Да",Command.OK,1);
private Command NoTag=new Command("Нет",Command.CANCEL,2);
private Command NoFile=new Command("Нет",Command.CANCEL,2);
private int TagIndex;
Ticker ticker1;

public Question() // Конструктор
{
super("Подтверждение");
}

public void DelFile(String sFile) // Удаление файла
{
append("Файл <<"+sFile+">>\nбудет удален.\nПродолжить?");
setCommandListener(this);
addCommand(YesFile);
addCommand(NoFile);
}

public void DelTag(int index) // Удаление тэга
{
TagIndex=index;
append(MotoWML.main.getImage(index));
String sCaption=MotoWML.main.getString(index)+"\n";
append(sCaption);
append("Удалить элемент?");
setCommandListener(this);
addCommand(YesTag);
addCommand(NoTag);
}

public void commandAction(Command command, Displayable displayable)
{
if(command==YesFile)
  {
  MotoWML.dirlist.delete();
  Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.dirlist);
  }
else if(command==NoFile)
  {
  // As after a delete, the path is dropped, so "Вставить" does not copy this file.
  MotoWML.dirlist.Sourse="";
  Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.dirlist);
  }
else if(command==YesTag)
  {
  // Elements holds one more item than the main list, because ReadFromFile inserts an extra element
  // at index 0, so tag index i is element i+1; for example, list index 2 removes element 3.
  MotoWML.Elements.removeElementAt(TagIndex+1);
  MotoWML.main.delete(TagIndex);
  Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.main);
  }
else if(command==NoTag)
  Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.main);	
}
}
