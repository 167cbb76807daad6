package wml;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts wml.MotoWML in the emulator's headless host and drives it through the host, as a user
 * would: soft keys by label, the select key on a list.
 */
class Phone
{
final File root;

Phone() throws Exception
{
root=Files.createTempDirectory("fs").toFile();
new File(root,"a").mkdir();
System.setProperty("filesystem.root",root.getPath());
Headless.main(new String[]{"--rms","memory","--appclassloader","system","wml.MotoWML"});
waitFor(First.class);
}

DisplayAccess display()
{
return MIDletBridge.getMIDletAccess().getDisplayAccess();
}

Displayable current()
{
return display().getCurrent();
}

Displayable waitFor(Class type) throws InterruptedException
{
for(int i=0;i<200&&!type.isInstance(current());i++)
  Thread.sleep(25);
if(!type.isInstance(current()))
  throw new AssertionError("expected "+type.getSimpleName()+", shown: "+current());
return current();
}

/** Waits until the host has handled the events queued so far, and the screens they set. */
void settle()
{
for(int i=0;i<2;i++)
  {
  final CountDownLatch done=new CountDownLatch(1);
  display().getDisplay().callSerially(new Runnable()
    {
    public void run()
      {
      done.countDown();
      }
    });
  try
    {
    done.await(5,TimeUnit.SECONDS);
    }
  catch(InterruptedException e)
    {
    throw new AssertionError(e);
    }
  }
}

Vector softKeys()
{
Vector labels=new Vector();
Vector ui=display().getCurrentUI().getCommandsUI();
for(int i=0;i<ui.size();i++)
  labels.addElement(((CommandUI)ui.elementAt(i)).getCommand().getLabel());
return labels;
}

void press(String label)
{
Vector ui=display().getCurrentUI().getCommandsUI();
for(int i=0;i<ui.size();i++)
  {
  Command c=((CommandUI)ui.elementAt(i)).getCommand();
  if(c.getLabel().equals(label))
    {
    display().commandAction(c,current());
    settle();
    return;
    }
  }
throw new AssertionError("no soft key "+label+" on "+current()+", only "+softKeys());
}

/** Moves the list's highlight to an item, as the arrow keys would. */
void point(String item)
{
List list=(List)current();
for(int i=0;i<list.size();i++)
  if(list.getString(i).equals(item))
    {
    list.setSelectedIndex(i,true);
    return;
    }
throw new AssertionError("no item "+item+" on "+list.getTitle());
}

void select(String item)
{
point(item);
display().keyPressed(-5);
display().keyReleased(-5);
settle();
}

/** From the start menu: a new page titled title, shown as its page list. */
TMain newPage(String title) throws Exception
{
select("Создать новую\nwml страницу");
waitFor(TMenu.class);
type("Заголовок",title);
press("Далее");
return (TMain)waitFor(TMain.class);
}

/** From a page list: opens the editor of an element type from the "Добавить" menu. */
void add(String type) throws Exception
{
press("Добавить");
waitFor(TTagMenu.class);
select(type);
}

/**
 * From a page list: adds an element through its editor, typing fields given as label, value
 * pairs; an align of -1 leaves the alignment at its default.
 */
void create(String type,int align,String... fields) throws Exception
{
add(type);
waitFor(TMenu.class);
for(int i=0;i<fields.length;i+=2)
  type(fields[i],fields[i+1]);
if(align>=0)
  choose("Выравнивание",align);
press("Создать");
waitFor(TMain.class);
}

Item field(String label)
{
Form form=(Form)current();
for(int i=0;i<form.size();i++)
  if(label.equals(form.get(i).getLabel()))
    return form.get(i);
throw new AssertionError("no field "+label+" on "+form.getTitle());
}

String text(String label)
{
return ((TextField)field(label)).getString();
}

void type(String label,String value)
{
((TextField)field(label)).setString(value);
}

void choose(String label,int index)
{
((ChoiceGroup)field(label)).setSelectedIndex(index,true);
}

static String[] items(Displayable d)
{
List list=(List)d;
String[] s=new String[list.size()];
for(int i=0;i<s.length;i++)
  s[i]=list.getString(i);
return s;
}
}
