/*
 * Drives the page editor through Phone as a user would, then checks two things after each step:
 * the captions of the page list (TMain) and the WML code that the editor keeps in the static
 * MotoWML.Elements. Element 0 of that vector is the card header written when the page is made, and
 * each list row r has its code at element r+1. Each test starts its own Phone, so it gets a fresh
 * temporary root and a restarted MIDlet before it reads any shared static state. Saving goes
 * through the folder picker (TDirlist) and writes a .wml file under that root.
 */
package wml;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

import org.junit.Test;

public class EditorTest
{
/**
 * Set by each test, either directly or through newPage, so no Phone or temporary folder is shared
 * between tests.
 */
private Phone phone;

private TMain newPage(String title) throws Exception
{
phone=new Phone();
return phone.newPage(title);
}

/**
 * Row r of the list maps to element r+1 because element 0 is the card header; for example, code(0)
 * reads element 1, the first element added.
 */
private static String code(int row)
{
return ((Vitem)MotoWML.Elements.elementAt(row+1)).WMLcode;
}

@Test
public void newPageMakesTheCardAndTheTitledList() throws Exception
{
phone=new Phone();
phone.select("Создать новую\nwml страницу");
assertEquals("Новая Страница",phone.waitFor(TMenu.class).getTitle());
assertEquals("New Page",phone.text("Заголовок"));
phone.press("Далее");
TMain main=(TMain)phone.waitFor(TMain.class);
assertEquals("New Page",main.getTitle());
assertEquals(0,main.size());
// The header ends with an opening "<p>" that wraps the whole body; the saved file in the save test
// closes it before "</card>".
assertEquals("<card id=\"MainCard\" title=\"New Page\">\n<p>",((Vitem)MotoWML.Elements.elementAt(0)).WMLcode);
phone.press("Выход");
phone.waitFor(First.class);
}

@Test
public void addTextWritesAParagraphAndCancelAddsNothing() throws Exception
{
TMain main=newPage("Стр");
phone.create("+ Текст",2,"Текст","Привет");
assertArrayEquals(new String[]{"Привет"},Phone.items(main));
// The caption keeps the typed Cyrillic, while the code stores each letter as a decimal reference.
// Align index 2 gives "center".
assertEquals("<p align=\"center\">&#1055;&#1088;&#1080;&#1074;&#1077;&#1090;</p>",code(0));
phone.add("+ Текст");
phone.waitFor(TMenu.class);
phone.type("Текст","лишний");
phone.press("Отмена");
phone.waitFor(TMain.class);
// Cancel changes neither the list nor Elements: one row plus the card header makes two elements.
assertEquals(1,main.size());
assertEquals(2,MotoWML.Elements.size());
}

@Test
public void addLink() throws Exception
{
TMain main=newPage("P");
phone.create("+ Ссылка",1,"Текст","Go","URL","http://x.ru/");
assertEquals("Go",main.getString(0));
assertEquals("<p align=\"left\"><a href=\"http://x.ru/\">Go</a></p>",code(0));
}

@Test
public void addButton() throws Exception
{
TMain main=newPage("P");
// An align of -1 leaves the default. A button becomes a do element with no paragraph around it, so
// it has no align attribute.
phone.create("+ Кнопка",-1,"Надпись","OK","URL","http://x.ru/");
assertEquals("OK",main.getString(0));
assertEquals("<do type=\"accept\" label=\"OK\"><go href=\"http://x.ru/\"/></do>",code(0));
}

@Test
public void addPictureWithAndWithoutLink() throws Exception
{
TMain main=newPage("P");
phone.create("+ Картинка",1,"Замещающий текст","pic","URL Картинки","http://x.ru/p.png","URL","http://x.ru/");
// With no link URL, the picture is only an img inside a paragraph; with align -1 it keeps the
// default "left".
phone.create("+ Картинка",-1,"Замещающий текст","pic2","URL Картинки","p2.png");
assertArrayEquals(new String[]{"pic","pic2"},Phone.items(main));
assertEquals("<p align=\"right\"><a href=\"http://x.ru/\"><img src=\"http://x.ru/p.png\" alt=\"pic\"/></a></p>",code(0));
assertEquals("<p align=\"left\"><img src=\"p2.png\" alt=\"pic2\"/></p>",code(1));
}

@Test
public void addLineBreakAtOnce() throws Exception
{
TMain main=newPage("P");
// A line break needs no editor: choosing it in the menu adds the row at once, with its own
// caption.
phone.add("+ -Разрыв-");
phone.waitFor(TMain.class);
assertEquals("<--Разрыв-->",main.getString(0));
assertEquals("<br/>",code(0));
// Selecting a break row still opens a TMenu editor, which Отмена leaves without changes.
phone.select("<--Разрыв-->");
phone.waitFor(TMenu.class);
phone.press("Отмена");
phone.waitFor(TMain.class);
}

@Test
public void addWmlCode() throws Exception
{
TMain main=newPage("P");
phone.create("+ WML Код",-1,"WML Код","<b>Да</b>");
assertEquals("<b>Да</b>",main.getString(0));
// Raw WML is kept as typed except the Cyrillic, which becomes references; the caption shows the
// text unconverted.
assertEquals("<b>&#1044;&#1072;</b>",code(0));
}

@Test
public void changeOpensTheFilledEditorAndReplacesInPlace() throws Exception
{
TMain main=newPage("P");
phone.create("+ Текст",0,"Текст","one");
phone.create("+ Текст",1,"Текст","two");
phone.select("one");
assertEquals("Изменить Текст",phone.waitFor(TMenu.class).getTitle());
assertEquals("one",phone.text("Текст"));
phone.type("Текст","uno");
// Index 2 is "center" for text; the second row keeps its own "right", so the change replaces only
// row 0.
phone.choose("Выравнивание",2);
phone.press("Изменить");
phone.waitFor(TMain.class);
assertArrayEquals(new String[]{"uno","two"},Phone.items(main));
assertEquals("<p align=\"center\">uno</p>",code(0));
assertEquals("<p align=\"right\">two</p>",code(1));
}

@Test
public void deleteAsksAndNoKeepsYesRemoves() throws Exception
{
TMain main=newPage("P");
phone.create("+ Текст",0,"Текст","one");
phone.create("+ Текст",0,"Текст","two");
// Highlights row 0 without pressing select, so Удалить acts on it without opening the editor
// first.
main.setSelectedIndex(0,true);
phone.press("Удалить");
phone.waitFor(Question.class);
phone.press("Нет");
phone.waitFor(TMain.class);
assertEquals(2,main.size());
phone.press("Удалить");
phone.waitFor(Question.class);
phone.press("Да");
phone.waitFor(TMain.class);
assertArrayEquals(new String[]{"two"},Phone.items(main));
// After Да, one row plus the card header remain.
assertEquals(2,MotoWML.Elements.size());
assertEquals("<p align=\"left\">two</p>",code(0));
}

@Test
public void renameRebuildsTheCardAndCancelKeepsIt() throws Exception
{
TMain main=newPage("Old");
phone.press("Заголовок окна");
phone.waitFor(TMenu.class);
assertEquals("Old",phone.text("Новый Заголовок"));
phone.type("Новый Заголовок","Ignored");
phone.press("Отмена");
phone.waitFor(TMain.class);
assertEquals("Old",main.getTitle());
phone.press("Заголовок окна");
phone.waitFor(TMenu.class);
phone.type("Новый Заголовок","Ёж");
phone.press("Изменить");
phone.waitFor(TMain.class);
assertEquals("Ёж",main.getTitle());
// Renaming rebuilds the header in place rather than adding an element, so a page with no rows
// still has exactly one element.
assertEquals(1,MotoWML.Elements.size());
assertEquals("<card id=\"MainCard\" title=\"&#1025;&#1078;\">\n<p>",((Vitem)MotoWML.Elements.elementAt(0)).WMLcode);
}

@Test
public void saveThroughTheFolderPickerWritesThePage() throws Exception
{
TMain main=newPage("Мой");
phone.create("+ Текст",0,"Текст","Привет");
phone.add("+ -Разрыв-");
phone.waitFor(TMain.class);
// Gives drive /a/ a subfolder for the picker to enter.
new File(phone.root,"a/sub").mkdir();
phone.press("Сохранить");
phone.waitFor(TMenu.class);
assertEquals("NewWml",phone.text("Имя файла"));
// The default folder is "/a/", the one drive that Phone creates.
assertEquals("/a/",phone.text("Директория"));
phone.press("Выбрать Папку");
// The picker opens on the list of drives.
assertArrayEquals(new String[]{"/a/"},Phone.items(phone.waitFor(TDirlist.class)));
phone.select("/a/");
phone.select("sub/");
// Returns the chosen folder to the save form.
phone.press("Сохранить\nздесь");
phone.waitFor(TMenu.class);
assertEquals("/a/sub/",phone.text("Директория"));
phone.type("Имя файла","page");
// Captures stderr during the save, so an ArrayIndexOutOfBoundsException that is printed rather
// than thrown still fails the test.
ByteArrayOutputStream err=new ByteArrayOutputStream();
PrintStream stderr=System.err;
System.setErr(new PrintStream(err,true));
try
  {
  phone.press("Сохранить");
  }
finally
  {
  System.setErr(stderr);
  }
assertFalse(err.toString(),err.toString().contains("ArrayIndexOutOfBoundsException"));
Form form=(Form)phone.current();
Gauge gauge=(Gauge)form.get(0);
// A full gauge and the "Файл Сохранен" text show that the save ran to the end.
assertEquals(gauge.getMaxValue(),gauge.getValue());
assertEquals("Файл Сохранен",((javax.microedition.lcdui.StringItem)form.get(1)).getText());
List<String> lines=Files.readAllLines(new File(phone.root,"a/sub/page.wml").toPath());
// The file is the XML prologue and doctype, then each element's code on its own line, with the
// header's "<p>" closed before "</card>".
assertEquals(Arrays.asList(
  "<?xml version=\"1.0\"?>",
  "<!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.1//EN\" \"http://www.wapforum.org/DTD/wml_1.1.xml\">",
  "<wml>",
  "<card id=\"MainCard\" title=\"&#1052;&#1086;&#1081;\">",
  "<p>",
  "<p align=\"left\">&#1055;&#1088;&#1080;&#1074;&#1077;&#1090;</p>",
  "<br/>",
  "</p>",
  "</card>",
  "</wml>"),lines);
phone.press("Ok");
// Ok returns to the same list object, and its elements survive the save, as code(1) shows.
assertSame(main,phone.waitFor(TMain.class));
assertEquals("<br/>",code(1));
}

@Test
public void captionsOver25AreCutWhenAddedAndWhenChanged() throws Exception
{
TMain main=newPage("P");
// 26 letters are cut to the first 25 plus "..."; the second caption has exactly 25 and stays
// whole.
phone.create("+ Текст",0,"Текст","abcdefghijklmnopqrstuvwxyz");
phone.create("+ Текст",0,"Текст","abcdefghijklmnopqrstuvwxy");
phone.select("abcdefghijklmnopqrstuvwxy");
phone.waitFor(TMenu.class);
phone.type("Текст","ABCDEFGHIJKLMNOPQRSTUVWXYZ");
phone.press("Изменить");
phone.waitFor(TMain.class);
// The change cuts the caption the same way, while code(0) keeps all 26 letters.
assertArrayEquals(new String[]{"abcdefghijklmnopqrstuvwxy...","ABCDEFGHIJKLMNOPQRSTUVWXY..."},Phone.items(main));
assertEquals("<p align=\"left\">abcdefghijklmnopqrstuvwxyz</p>",code(0));
}

@Test
public void pickingAPageInTheFolderPickerTakesItsNameAndFolder() throws Exception
{
newPage("P");
// Choosing a .wml file in the picker fills the name field without ".wml" and the directory field
// with the file's folder.
Files.write(new File(phone.root,"a/old.wml").toPath(),"x\n".getBytes());
phone.press("Сохранить");
phone.waitFor(TMenu.class);
phone.press("Выбрать Папку");
phone.waitFor(TDirlist.class);
phone.select("/a/");
phone.select("old.wml");
phone.waitFor(TMenu.class);
assertEquals("old",phone.text("Имя файла"));
assertEquals("/a/",phone.text("Директория"));
}
}
