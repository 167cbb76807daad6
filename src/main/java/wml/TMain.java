/*
 * Shows the tags of one WML page as an implicit list and routes each command to another MotoWML
 * screen. Save, Change and ChangeTitle each replace MotoWML.menu with a new TMenu and call one
 * setup method on it before showing it, so no state from an earlier menu carries over. Add goes to
 * a TTagMenu built once per list, and Delete asks a Question to confirm removing the selected tag.
 */
package wml;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class TMain extends List implements CommandListener {
    /**
     * jbInit adds neither Back nor Exit; TDirlist adds Back to a list opened from a file.
     */
    public Command Back = new Command("Выход",Command.EXIT,1);
    private Command Save = new Command("Сохранить",Command.OK,2);
    private Command Add = new Command("Добавить",Command.SCREEN,3);
    private Command Change = new Command("Изменить",Command.SCREEN,4);
    private Command Delete = new Command("Удалить",Command.SCREEN,5);
    public Command Exit = new Command("Выход",Command.EXIT,1);
    public Command ChangeTitle = new Command("Заголовок окна",Command.SCREEN,6);
    private TTagMenu tagmenu;

    public TMain(String Title) {
        super(Title, Choice.IMPLICIT);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == Exit) {
            Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.start);
        } else if (command == Back) {
            Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.dirlist);
        } else if (command == Add) {
            Display.getDisplay(MotoWML.instance).setCurrent(tagmenu);
        } else if (command == Save) {
            MotoWML.menu = null;
            MotoWML.menu = new TMenu();
            MotoWML.menu.save();
            Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
        } else if (command == Change) {
            // getSelectedIndex is -1 on an empty list, so Change does nothing then.
            if (getSelectedIndex() > -1) {
                MotoWML.menu = null;
                MotoWML.menu = new TMenu();
                MotoWML.menu.change(getSelectedIndex());
                Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
            }
        } else if (command == ChangeTitle) {
            MotoWML.menu = null;
            MotoWML.menu = new TMenu();
            // NewPage is called with 1 on the fresh menu to edit the page title.
            MotoWML.menu.NewPage(1);
            Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
        } else if (command == Delete) {
            // An empty page never opens the confirmation, since there is no tag index to pass.
            if (size()>0) {
                Question ask = new Question();
                ask.DelTag(getSelectedIndex());
                Display.getDisplay(MotoWML.instance).setCurrent(ask);
                ask = null;
            }
        }
    }

    private void jbInit() throws Exception {
        setCommandListener(this);
        addCommand(Save);
        addCommand(Add);
        addCommand(ChangeTitle);
        addCommand(Delete);
        // Change is the select action, so picking a row edits that tag by its index.
        setSelectCommand(Change);
        // Built once here and reused for every Add.
        tagmenu = new TTagMenu();
    }
}
