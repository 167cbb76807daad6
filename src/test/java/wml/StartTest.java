/*
 * Starts the MIDlet through Phone and checks the start menu (First), its three items with images,
 * its soft keys, the About screen with its way back, and that Выход destroys the MIDlet.
 */
package wml;

import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest
{
@Test
public void startMenuListsItsItemsWithIconsAndSoftKeys() throws Exception
{
Phone phone=new Phone();
List menu=(List)phone.current();
assertEquals("MotoWML",menu.getTitle());
assertArrayEquals(new String[]{"Создать новую\nwml страницу","Проводник","О программе"},Phone.items(menu));
for(int i=0;i<3;i++)
  assertNotNull(menu.getImage(i));
assertTrue(phone.softKeys().contains("Выход"));
assertTrue(phone.softKeys().contains("Выбор"));
}

@Test
public void aboutShowsTheFormAndBackReturns() throws Exception
{
Phone phone=new Phone();
phone.select("О программе");
assertEquals("О программе",phone.waitFor(Info.class).getTitle());
phone.press("Назад");
// Назад shows the very same start list held in MotoWML.start, not a new one.
assertSame(MotoWML.start,phone.waitFor(First.class));
}

@Test
public void exitDestroysTheMidlet() throws Exception
{
Phone phone=new Phone();
phone.press("Выход");
// Exit clears the static start screen as well as ending the MIDlet.
assertNull(MotoWML.start);
assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MotoWML);
}
}
