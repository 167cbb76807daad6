/*
 * Shows the list of things that can be added to a page, each with an icon, and opens the matching
 * TMenu form when one is chosen. Choosing a row replaces MotoWML.menu with a fresh TMenu and calls
 * its form method with pos 0, which puts it in new-item mode; Cancel returns to MotoWML.main. The
 * switch cases must follow the order in which jbInit appends the rows.
 */
package wml;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class TTagMenu extends List implements CommandListener
{
  private Command Cancel;
  private Command OK = new Command("Выбор", Command.OK, 1);

  public TTagMenu()
  { super("Добавить:", Choice.IMPLICIT);
    Cancel = new Command("Отмена", Command.CANCEL, 2);
    // A failure while building the rows is only printed, so the list still appears with whatever
    // was appended.
    try {
        jbInit();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
  }

  public void commandAction(Command c, Displayable s)
  { if (c == this.Cancel) Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.main);
    else
    if (c == this.OK)
    { int index = this.getSelectedIndex();
      switch(index) {
      //добавление строки текста
      case 0: MotoWML.menu = null;
              MotoWML.menu = new TMenu();
	            MotoWML.menu.paragraph(0);
     				 Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
      			   break;
      //добавление ссылки
      case 1: MotoWML.menu = null;
              MotoWML.menu = new TMenu();
	            MotoWML.menu.linc(0);
              Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
 		       		  break;
      //добавление кнопки
      case 2: MotoWML.menu = null;
              MotoWML.menu = new TMenu();
	            MotoWML.menu.button(0);
              Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
    		      break;
     //добавление картинки
      case 3: MotoWML.menu = null;
              MotoWML.menu = new TMenu();
	            MotoWML.menu.picture(0);
              Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
       	      break;
      //добавление разрыва строки
      case 4: MotoWML.menu = null;
              // A break needs no input, so the new TMenu commits it at once and is dropped, and
              // the main list is shown instead of a form.
              MotoWML.menu = new TMenu();
	            MotoWML.menu.addbreak();
              MotoWML.menu = null;
              Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.main);
       	      break;
      //вставка WML кода
      case 5: MotoWML.menu = null;
              MotoWML.menu = new TMenu();
	            MotoWML.menu.code(0);
              Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
       	      break;
      }
    }
  }

  /**
   * An icon that fails to load becomes null, so its row shows text only and the later rows still
   * load.
   */
  private void jbInit() throws Exception
  { Image picture;

    try
    {
        picture = Image.createImage("/res/text.png");
    }
    catch (Exception e)
    {
        picture = null;
        e.printStackTrace();
    }
    append("+ Текст", picture);

    try
    {
        picture = Image.createImage("/res/linc.png");
    }
    catch (Exception e)
    {
        picture = null;
        e.printStackTrace();
    }
    append("+ Ссылка", picture);

    try
    {
        picture = Image.createImage("/res/button.png");
    }
    catch (Exception e)
    {
        picture = null;
        e.printStackTrace();
    }
    append("+ Кнопка", picture);

    try
    {
        picture = Image.createImage("/res/picture.png");
    }
    catch (Exception e)
    {
        picture = null;
        e.printStackTrace();
    }
    append("+ Картинка", picture);
    setCommandListener(this);

    try
    {
        picture = Image.createImage("/res/breakline.png");
    }
    catch (Exception e)
    {
        picture = null;
        e.printStackTrace();
    }
    append("+ -Разрыв-", picture);

    try
    {
        picture = Image.createImage("/res/icon.png");
    }
    catch (Exception e)
    {
        picture = null;
        e.printStackTrace();
    }
    append("+ WML Код", picture);

    setCommandListener(this);




    // Making OK the select command lets choosing a row act the same as pressing OK.
    this.setSelectCommand(OK);
    this.addCommand(OK);
    this.addCommand(Cancel);
  }
}
