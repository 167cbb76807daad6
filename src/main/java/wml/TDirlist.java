/*
 * Presents a file browser as an implicit List that walks drives, directories and .wml files
 * through FileSystemAccessor and hands the chosen entry to other screens. CurrentDir holds the
 * shown path, and SetDir either appends a selected directory name or cuts the last segment for
 * "..", then redraws the list, falling back to the drive list when the path becomes empty. The
 * constructor's type picks the command set: 0 opens .wml files into a new TMain, 1 returns a
 * folder and name to MotoWML.menu for saving. Copy, Insert and Delete share the Sourse and File
 * fields, which stay set until a paste or delete clears them.
 */
package wml;

import com.telecom.FileSystemAccessor;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class TDirlist extends List implements CommandListener {
    public Command Open1 = new Command("Открыть",Command.OK,2); //кнопки для рабты с каталогом
    public Command Back1 = new Command("Назад",Command.EXIT,1);
    public Command Back2 = new Command("Назад",Command.EXIT,1);
    public Command Open2 = new Command("Открыть",Command.OK,2);
    public Command Select = new Command("Сохранить\nздесь",Command.SCREEN,3);
    public Command Copy = new Command("Копировать",Command.SCREEN,4);
    public Command Insert = new Command("Вставить",Command.SCREEN,5);
    public Command Delete = new Command("Удалить",Command.SCREEN,6);

    /**
     * Path of the shown directory, ending in a slash; the empty string means the drive list is on
     * screen.
     */
    public String CurrentDir;
    /**
     * Bare entry name, while Sourse holds its full path, both recorded by Copy or Delete.
     */
    public String File;
    public String Sourse;
    /**
     * Mode chosen at construction and compared against SaveType and Default in jbInit; any other
     * value adds no open command.
     */
    private int Type;
    private int SaveType = 1;
    private int Default = 0;

    private Image disk; //все готичные рисунки
    private Image dir;
    private Image file;
    private Image back;

    public Question ask; //для доступа к Q,A окну

    public TDirlist(String Path, int type) {
        super("Проводник", Choice.IMPLICIT);
        try {
            CurrentDir = Path;
            Type = type;
            Sourse = "";
            File = "";
            jbInit();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Path is either ".." or a row such as "docs/", which is appended as is, so CurrentDir keeps
     * its trailing slash.
     */
    private void SetDir(String Path) { //пользователь выбран каталог, его нужно открыть и вывести на экран
        if (!Path.equals("..")) //если это не нажатие на папочку с двумя ..
            CurrentDir += Path; //текущии путь в файл проводнике + веё к папке
         else { //если это тот случай с ..
            // For example "/a/b/" becomes "/a/", and "/a/" becomes "/", which the next check turns
            // into the empty drive-list state.
            CurrentDir = CurrentDir.substring(0, findslash(CurrentDir));
            if (CurrentDir.length() == 1)
                CurrentDir = ""; //если путь укоротился до чёрточки, у нас теперь не файл, а диск, удаляем
        }

        if (CurrentDir.length() > 0) {
            FileSystemAccessor fsa = new FileSystemAccessor(CurrentDir);
            String[] content = fsa.list();
            fsa = null;
            deleteAll();
            // ".." is always the first row, so index 0 climbs one level.
            append("..",back);
            for (int i=0; i<content.length; i++)//выводим сначала каталоги ориентируясь на стандарт: "/" в конце каталога
                if (content[i].endsWith("/"))
                    append(initPath(content[i]),dir);
            // Only names ending in .wml are listed; other files are skipped.
            for (int i=0; i<content.length; i++) //а потом файлы
                if (content[i].endsWith(".wml"))
                    append(initPath(content[i]),file);
        } else //путь пуст, надо показать диски
            drivelist();
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == Back1) {
            Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
        } else if (command == Back2) {
            Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.start);
        } else if (command == Open1) {
            // The row text is the entry name, so a directory keeps its slash and is appended to
            // CurrentDir unchanged.
            String Path = this.getString(getSelectedIndex());
            if (Path.endsWith("/") || Path.equals("..")) { //если это тот самый каталог
                SetDir(Path);
            } else if (Path.endsWith(".wml")) { //если это wml файл
                // A fresh TMain is built per opened file; it gets Back to return here and loses
                // ChangeTitle, then ReadFromFile loads the full path into it.
                MotoWML.main = new TMain("");
                MotoWML.main.addCommand(MotoWML.main.Back);
                MotoWML.main.removeCommand(MotoWML.main.ChangeTitle);
                FileOptions.ReadFromFile(CurrentDir+Path,MotoWML.main);
            }
        } else if (command == Open2) {
            String Path = this.getString(getSelectedIndex());
            if (Path.endsWith("/") || Path.equals("..")) {
                SetDir(Path);
            } else {
                String s=this.getString(getSelectedIndex());
                // Drops the last four characters, the ".wml" suffix: "page.wml" becomes "page",
                // sent with the folder to the save menu.
                s = s.substring(0,s.length()-4);
                MotoWML.menu.textField1.setString(s);
                MotoWML.menu.textField2.setString(CurrentDir);
                // The list is emptied before leaving, so it shows nothing until SetDir or
                // drivelist runs again.
                deleteAll();
                Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
            }
        } else if (command == Select) {
            // Saves into the folder now shown; the name field keeps whatever it held.
            MotoWML.menu.textField2.setString(CurrentDir);
            Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.menu);
        } else if (command == Copy) {
            // Copy only records the source; nothing is written until Insert.
            Sourse = CurrentDir+this.getString(this.getSelectedIndex());
            File = this.getString(this.getSelectedIndex());
        } else if (command == Insert) {
            if (Sourse != "") { 
                // The copy keeps the source's bare name but lands in the folder shown now; nothing
                // happens unless the source can be read.
                FileSystemAccessor newfile = new FileSystemAccessor(CurrentDir+File);
                FileSystemAccessor oldfile = new FileSystemAccessor(Sourse);
                
                if (oldfile.canRead()) {
                    newfile.create();
                    newfile.write(oldfile.read());
                    String s = CurrentDir;
                    // SetDir appends its argument to CurrentDir, so it is cleared first to reload
                    // the same folder and show the new file.
                    CurrentDir = "";
                    SetDir(s);
                    // The stored source is cleared only after a successful paste, so one Copy
                    // serves one Insert.
                    Sourse = "";
                    File = "";
                }
                newfile = null;
                oldfile = null;
            }
        } else if (command == Delete) {
            // Only records the target and asks for confirmation; delete() later removes the file
            // using this Sourse.
            Sourse = CurrentDir+this.getString(this.getSelectedIndex());
            File = this.getString(this.getSelectedIndex());
            ask = new Question();
            ask.DelFile(File);
            Display.getDisplay(MotoWML.instance).setCurrent(ask);
            ask = null;
        }
    }

    public void delete() { //удаление файла: Sourse-файл, File-только имя файла
        FileSystemAccessor fsa = new FileSystemAccessor(Sourse);
        fsa.delete();
        fsa = null;
        // Same reload as after a paste: CurrentDir is cleared so SetDir rebuilds it from s.
        String s = CurrentDir;
        CurrentDir = "";
        SetDir(s);
        Sourse = "";
        File = "";
    }

    private void drivelist() {
        deleteAll();
        // Each root is added as returned by listRoots, with the disk icon.
        String[] drive = FileSystemAccessor.listRoots();
        for (int i=0; i<drive.length; i++)
            append(drive[i],disk);
    }

    private int findslash(String Path) { //поиск корня файла для укорачивания при back
        // Returns the index just after the last slash, ignoring a trailing one: for "/a/b/" eos
        // starts at 4 and stops at 3, and "/a/x.wml" also gives 3. The path must hold a slash
        // before its final character, otherwise charAt is called with -1 and throws.
        int eos;
        if (Path.charAt(Path.length()-1) == '/')
            eos = Path.length()-1;
        else
            eos = Path.length();
        for (;Path.charAt(eos-1) != '/';eos--);
        return eos;
    }

    private String initPath(String Path) { //выкусывает всё до последнего слеша
        // Directory names keep their trailing slash, "/a/b/" giving "b/", which is what the Open
        // commands test for.
        return Path.substring(findslash(Path));
    }

    /**
     * Each icon loads on its own; a failed load leaves that image null and its rows show text
     * only.
     */
    private void jbInit() throws Exception {
        try {
            back = Image.createImage("/res/back.png");
        } catch (Exception e) {
            back = null;
            e.printStackTrace();
        }
        try {
            dir = Image.createImage("/res/folder.png");
        } catch (Exception e) {
            dir = null;
            e.printStackTrace();
        }
        try {
            disk = Image.createImage("/res/disk.png");
        } catch (Exception e) {
            disk = null;
            e.printStackTrace();
        }
        try {
            file = Image.createImage("/res/file.png");
        } catch (Exception e) {
            file = null;
            e.printStackTrace();
        }

        this.setCommandListener(this);
        //выбираем нужное состояние дирлиста (не сразу в SetDir - он рисует)
        if (CurrentDir == "")
            drivelist();
        else {
            String path = CurrentDir;
            CurrentDir = "";
            SetDir(path);
        }
        //выбираем куда кнопки
        if (Type == SaveType) {
            addCommand(Open2);
            addCommand(Select);
            // Open2 is also the select action, so pressing a row either browses into it or picks
            // the file.
            setSelectCommand(Open2);
        } else if (Type == Default) {
            addCommand(Open1);
            setSelectCommand(Open1);
        }
    }
}
