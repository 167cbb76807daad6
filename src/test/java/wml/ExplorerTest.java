/*
 * Tests the file explorer (TDirlist) over a temporary root that each test fills in its setup:
 * drives "/a/" and "/b/", a subfolder, a small WML page, a non-WML file and a page inside the
 * subfolder. Tests open the explorer from the start menu, walk folders by selecting list items,
 * and check the listings, pages opened into TMain, and files on disk after copy, paste, delete and
 * save.
 */
package wml;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class ExplorerTest
{
private Phone phone;
private File page;

/**
 * Runs before each test. The page has one body line "x" between "<p>" and "</p>"; notes.txt tests
 * that only folders and .wml files are listed.
 */
@Before
public void explore() throws Exception
{
phone=new Phone();
new File(phone.root,"a/sub").mkdir();
new File(phone.root,"b").mkdir();
page=new File(phone.root,"a/page.wml");
Files.write(page.toPath(),"<wml>\n<card>\n<p>\nx\n</p>\n</card>\n</wml>\n".getBytes());
Files.write(new File(phone.root,"a/notes.txt").toPath(),"n".getBytes());
Files.write(new File(phone.root,"a/sub/inner.wml").toPath(),"i".getBytes());
}

/**
 * Opens the explorer, then selects each given item in turn, for example "/a/" and then a file.
 */
private void open(String... path) throws Exception
{
phone.select("Проводник");
phone.waitFor(TDirlist.class);
for(int i=0;i<path.length;i++)
  phone.select(path[i]);
}

@Test
public void browseDrivesFoldersAndUp() throws Exception
{
open();
assertArrayEquals(new String[]{"/a/","/b/"},Phone.items(phone.current()));
phone.select("/a/");
assertArrayEquals(new String[]{"..","sub/","page.wml"},Phone.items(phone.current()));
phone.select("sub/");
assertArrayEquals(new String[]{"..","inner.wml"},Phone.items(phone.current()));
phone.select("..");
assertArrayEquals(new String[]{"..","sub/","page.wml"},Phone.items(phone.current()));
// ".." at the top of a drive goes back to the drive list.
phone.select("..");
assertArrayEquals(new String[]{"/a/","/b/"},Phone.items(phone.current()));
phone.press("Назад");
phone.waitFor(First.class);
}

@Test
public void openAPageTheProgramSaved() throws Exception
{
// A zero-byte page, used at the end of the test.
Files.write(new File(phone.root,"a/empty.wml").toPath(),new byte[0]);
phone.newPage("Стр");
phone.create("+ WML Код",-1,"WML Код","Привет");
phone.press("Сохранить");
phone.waitFor(TMenu.class);
phone.type("Имя файла","saved");
phone.press("Сохранить");
phone.press("Ok");
phone.press("Выход");
open("/a/","saved.wml");
TMain main=(TMain)phone.waitFor(TMain.class);
// An opened page is titled with its path.
assertEquals("/a/saved.wml",main.getTitle());
// The card line is cut to 25 characters plus "..." and the references are shown decoded, while the
// element's Caption keeps the whole line.
assertArrayEquals(new String[]{"<card id=\"MainCard\" title...","<p>","Привет"},Phone.items(main));
assertEquals("<card id=\"MainCard\" title=\"Стр\">",((Vitem)MotoWML.Elements.elementAt(1)).Caption);
phone.press("Выход");
// Выход returns to the same explorer object, in the folder that was last browsed.
assertSame(MotoWML.dirlist,phone.waitFor(TDirlist.class));
phone.select("empty.wml");
assertEquals(0,((TMain)phone.waitFor(TMain.class)).size());
}

@Test
public void anOpenedPageIsChangedAndSavedInTheFolderLastBrowsed() throws Exception
{
open("/a/","page.wml");
TMain main=(TMain)phone.waitFor(TMain.class);
phone.select("x");
phone.waitFor(TMenu.class);
phone.type("WML Код","Ё");
phone.press("Изменить");
phone.add("+ -Разрыв-");
phone.waitFor(TMain.class);
assertArrayEquals(new String[]{"<card>","<p>","Ё","<--Разрыв-->"},Phone.items(main));
phone.press("Сохранить");
phone.waitFor(TMenu.class);
phone.press("Выбрать Папку");
// The save picker opens in the folder last browsed, not on the drive list.
assertArrayEquals(new String[]{"..","sub/","page.wml"},Phone.items(phone.waitFor(TDirlist.class)));
phone.press("Сохранить\nздесь");
phone.waitFor(TMenu.class);
phone.press("Сохранить");
// Unlike a newly made page, the file has an empty line after "<wml>", then the loaded lines, with
// Ё written back as a reference.
assertEquals(Arrays.asList("<?xml version=\"1.0\"?>",
  "<!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.1//EN\" \"http://www.wapforum.org/DTD/wml_1.1.xml\">",
  "<wml>","","<card>","<p>","&#1025;","<br/>","</p>","</card>","</wml>"),
  Files.readAllLines(new File(phone.root,"a/NewWml.wml").toPath()));
}

@Test
public void stopEndsTheReadingAndReturnsToTheExplorer() throws Exception
{
// 2000 paragraphs keep the reading busy long enough for Стоп to land part-way through.
StringBuilder big=new StringBuilder("<card>\n");
for(int i=0;i<2000;i++)
  big.append("<p>&#1055;&#1088;&#1080;&#1074;&#1077;&#1090; ").append(i).append("</p>\n");
Files.write(new File(phone.root,"a/big.wml").toPath(),(big+"</p>\n").getBytes());
PrintStream out=System.out;
// Discards whatever the reading writes to System.out.
System.setOut(new PrintStream(new ByteArrayOutputStream()));
try
  {
  open("/a/","big.wml");
  phone.waitFor(ProgressForm.class);
  phone.press("Стоп");
  assertSame(MotoWML.dirlist,phone.waitFor(TDirlist.class));
  }
finally
  {
  System.setOut(out);
  }
// Fewer than 2000 rows shows that the reading ended early.
assertTrue(MotoWML.main.size()<2000);
}

@Test
public void copyAndPasteIntoAnotherFolder() throws Exception
{
open("/a/","sub/");
// Вставить with nothing copied leaves the folder unchanged.
phone.press("Вставить");
assertArrayEquals(new String[]{"..","inner.wml"},Phone.items(phone.current()));
phone.select("..");
phone.point("page.wml");
phone.press("Копировать");
phone.select("sub/");
phone.press("Вставить");
assertArrayEquals(new String[]{"..","inner.wml","page.wml"},Phone.items(phone.current()));
// The copy matches the original byte for byte.
assertArrayEquals(Files.readAllBytes(page.toPath()),Files.readAllBytes(new File(phone.root,"a/sub/page.wml").toPath()));
}

@Test
public void deleteAsksAndNoKeepsYesDeletes() throws Exception
{
open("/a/");
phone.point("page.wml");
phone.press("Удалить");
phone.waitFor(Question.class);
phone.press("Нет");
phone.waitFor(TDirlist.class);
assertTrue(page.exists());
phone.select("sub/");
phone.press("Вставить");
assertArrayEquals(new String[]{"..","inner.wml"},Phone.items(phone.current()));
phone.select("..");
phone.point("page.wml");
phone.press("Удалить");
phone.waitFor(Question.class);
phone.press("Да");
assertArrayEquals(new String[]{"..","sub/"},Phone.items(phone.waitFor(TDirlist.class)));
assertFalse(page.exists());
}
}
