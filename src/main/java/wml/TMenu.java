/*
 * Builds the editing forms of a WML page editor on one reusable Form. Each form method (NewPage,
 * paragraph, linc, button, picture, code, save) fills the form with fields and commands, and
 * commandAction turns the entered values into a Vitem through TWml. New items are appended to the
 * shared MotoWML.Elements vector and shown as a row in the MotoWML.main list, while edits replace
 * an element in place. The code that maps rows to elements treats element 0 as the page card, so
 * list row i stands for element i+1. A form method must run before the form is shown, because it
 * sets the command listener and creates the fields that commandAction reads.
 */
package wml;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class TMenu extends Form implements CommandListener
{
  /**
   * Input fields shared by every form method; their meaning depends on the form that built them,
   * for example textField2 is a URL in button and linc but the directory in save.
   */
  public TextField textField1;
  public TextField textField2;
  public TextField textField3;
  /**
   * Save progress bar; it is null when Elements is empty and is passed as is to
   * FileOptions.SaveToFile.
   */
  public Gauge progress;


  
  private Command Exit;
  private Command Next;
  private Command ChangeCaption;
  private Command Cancel = new Command("Отмена", Command.CANCEL, 1);
  private ChoiceGroup choiceGroup1;
  /**
   * The Add commands share one label but are separate instances, because commandAction tells the
   * forms apart only by command identity.
   */
  private Command AddLinc = new Command("Создать", Command.OK, 2);
  private Command AddWmlCode = new Command("Создать", Command.OK, 2);
  private Command AddButton = new Command("Создать", Command.OK, 2);
  private Command AddText = new Command("Создать", Command.OK, 2);
  private Command AddPicture = new Command("Создать", Command.OK, 2);
  private Command AddPictureLinc = new Command("Создать", Command.OK, 2);
  private Command Path;
  /**
   * Recreated by each edit form with its priority set to the list row being edited; commandAction
   * reads that priority back to find both the row and the element.
   */
  private Command Change;
  private Command Path2;


  /**
   * Item being created or, in edit mode, the stored element the form was filled from; the Change
   * branch checks its Type to choose the TWml builder.
   */
  private Vitem elem;
  private TWml tWml;


  private Command Save;

  public TMenu()
  {
    // Only the commands are made here; the title, fields and listener come from whichever form
    // method is called next.
    super("");
    Save = new Command("Сохранить", Command.OK, 2);
    Next = new Command("Далее", Command.OK, 2);
    ChangeCaption = new Command("Изменить", Command.OK, 2);
    Exit = new Command("Выход", Command.EXIT, 1);
    Path = new Command("Выбрать Папку", Command.SCREEN, 1);
    Path2 = new Command("Выбрать Папку", Command.SCREEN, 1);

  }

  //вставка нового заголовка страницы
  public void NewPage(int pos)
  {
            // A positive pos opens title editing, prefilled from the main list's current title and
            // confirmed by ChangeCaption; zero or less starts a new page, which Next turns into a
            // card.
            textField1 = new TextField("Заголовок","New Page",160,0);
        setCommandListener(this);

          if(pos>0)
              { this.setTitle("Заголовок окна");
                textField1.setLabel("Новый Заголовок");
                textField1.setString(MotoWML.main.getTitle());
                this.addCommand(ChangeCaption);
                this.addCommand(Cancel); }
       	else
      		{ this.addCommand(Exit);
      		  this.addCommand(Next); this.setTitle("Новая Страница");}

	      this.append(textField1);
	      this.append("\n");
  }

  private void addToVector()
  {
    // Commits elem: appends it to Elements, adds a list row with its caption and icon, then clears
    // the form and returns to the main list; if the image cannot be created the row has no icon.
    MotoWML.Elements.addElement(elem);
    Image picture = null;
    try
    {
        picture = Image.createImage(elem.Picture);
    }
    catch (Exception e)
    {
        picture = null;
        e.printStackTrace();
    }
    String tmp;
    // Captions over 25 characters are cut only for display: a 30-character caption shows its first
    // 25 characters plus "...", 28 in all, while the stored element keeps the full text.
    if(elem.Caption.length()>25)
         tmp = elem.Caption.substring(0,25)+"...";
    else tmp = elem.Caption;
    MotoWML.main.append(tmp, picture);
    this.deleteAll();
    Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.main);
  }

  public void addbreak()
  { tWml = new TWml();
    elem = tWml.createBreak();
    tWml=null;
    addToVector();
  }

   //вставка кнопки
  public void button(int pos)
  {
  textField1 = new TextField("Надпись","",160,0);
  textField2 = new TextField("URL","http://",500,TextField.URL);
  setCommandListener(this);
  this.addCommand(Cancel);
  // A positive pos means edit mode: pos is the element index, and Change gets priority pos-1, the
  // matching list row.
  if(pos>0) {
                this.setTitle("Изменить Кнопку");
                Change = new Command("Изменить", Command.OK, pos-1);
                this.addCommand(Change);
                elem = (Vitem)MotoWML.Elements.elementAt(pos);
                textField1.setString(elem.Caption);
                textField2.setString(elem.URL); }
       	else {
               this.setTitle("Новая Кнопка");
               this.addCommand(AddButton);}
  this.append(textField1);
  this.append(textField2);
  this.append("\n");
  }

   //открытие формы изменения элемента по его типу
  public void change(int pos)
  {
  Vitem elm;
  // pos is a list row and its element sits one place later because element 0 is the card; for row
  // 2 element 3 is read and its form opened with pos 3, which selects edit mode.
  elm = (Vitem)MotoWML.Elements.elementAt(pos+1);
  String tip = elm.Type;
  if (tip=="Text") this.paragraph(pos+1);
  else
  if (tip=="Linc") this.linc(pos+1);
  else
  if (tip=="Button") this.button(pos+1);
  else
  if (tip=="Picture") this.picture(pos+1);
  else
  if (tip=="Code") this.code(pos+1);
  else
  // A line break has nothing to change, so its form only offers the way back.
  { setCommandListener(this);
    this.addCommand(Cancel); }
  }

     //вставка WML кода
  public void code(int pos)
  {
  textField1 = new TextField("WML Код","",500,0);
  setCommandListener(this);
  this.addCommand(Cancel);
  // Same edit or create split as the other forms, with the WML text kept in the element's Caption.
  if(pos>0) {
                this.setTitle("Изменить WML Код");
                Change = new Command("Изменить", Command.OK, pos-1);
                this.addCommand(Change);
                elem = (Vitem)MotoWML.Elements.elementAt(pos);
                textField1.setString(elem.Caption); }
       	else {
               this.setTitle("Новый WML Код");
               this.addCommand(AddWmlCode);}
  this.append(textField1);
  this.append("\n");
  }


  /**
   * Dispatches on command identity; each branch ends by showing another screen, except Save, which
   * stays on this form to report the result.
   */
  public void commandAction(Command command, Displayable displayable)
  { if (command == this.Exit) Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.start);
    else
    if (command == this.Next)
      {        tWml = new TWml();
               // The card is built from the title just entered, and a fresh TMain with that title
               // replaces the main list.
               MotoWML.Elements.addElement(tWml.createCard(textField1.getString()));
               tWml = null;
               MotoWML.main = new TMain(textField1.getString());
	       MotoWML.main.addCommand(MotoWML.main.Exit);
	       Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.main);
      }
    else
    if (command == this.Cancel)
      { deleteAll();
       	Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.main);
      }
    else
    if (command == this.AddButton)
      { tWml = new TWml();
        elem = tWml.createButton(textField1.getString(), textField2.getString());
        tWml=null;
        addToVector();
      }
    else
    if (command == this.AddWmlCode)
      { tWml = new TWml();
        elem = tWml.createCode(textField1.getString());
        tWml=null;
        addToVector();
      }
    else
    if (command == this.AddPicture)
      { tWml = new TWml();
        // Arguments are alt text, image URL, link URL and the alignment index.
        elem = tWml.createPicture(textField1.getString(),textField2.getString(),textField3.getString(),choiceGroup1.getSelectedIndex());
        tWml=null;
        addToVector();
      }
    else
    if (command == this.AddText)
      { tWml = new TWml();
        elem = tWml.createText(textField1.getString(), choiceGroup1.getSelectedIndex());
        tWml=null;
        addToVector();
      }
   else
    if (command == this.AddLinc)
      { tWml = new TWml();
        elem = tWml.createLinc(textField1.getString(),textField2.getString(), choiceGroup1.getSelectedIndex());
        tWml=null;
        addToVector();
      }
    else
    if (command == this.Change)
      { Vitem tmp = new Vitem();
        tWml = new TWml();
        // Only the builder matching the original element's Type runs, so an edit keeps the
        // element's type; tmp starts as an empty Vitem.
        if(elem.Type=="Text") tmp = tWml.createText(textField1.getString(), choiceGroup1.getSelectedIndex());
        if(elem.Type=="Linc") tmp = tWml.createLinc(textField1.getString(),textField2.getString(), choiceGroup1.getSelectedIndex());
        if(elem.Type=="Button")tmp = tWml.createButton(textField1.getString(), textField2.getString());
        if(elem.Type=="Picture")tmp = tWml.createPicture(textField1.getString(),textField2.getString(),textField3.getString(),choiceGroup1.getSelectedIndex());
        if(elem.Type=="Code")tmp = tWml.createCode(textField1.getString());
        tWml=null;
        // приоритет команды хранит позицию элемента в списке
        MotoWML.Elements.setElementAt(tmp,command.getPriority()+1); MotoWML.main.delete(command.getPriority());
        Image picture = null;
        try
        {
            // The icon comes from the Picture of the element as it was before the edit.
            picture = Image.createImage(elem.Picture);
        }
        catch (Exception e)
        {
            picture = null;
            e.printStackTrace();
        }
    String tmp2;
    if(tmp.Caption.length()>25)
         tmp2 = tmp.Caption.substring(0,25)+"...";
    else tmp2 = tmp.Caption;

    // Deleting and reinserting at the same priority keeps row order: editing row 2 replaces
    // element 3 and puts the new row 2 back in place.
    MotoWML.main.insert(command.getPriority(), tmp2   , picture );
  		picture = null;

        this.deleteAll();
    	Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.main);
      }
    else
    if (command == this.ChangeCaption)
      {
        tWml = new TWml();
        // Removing then inserting at 0 replaces the card in place, so every item keeps its index
        // and rows still map to element index plus one.
        MotoWML.Elements.removeElementAt(0);
        MotoWML.Elements.insertElementAt(tWml.createCard(textField1.getString()),0);
        tWml=null;
        MotoWML.main.setTitle(textField1.getString());
        Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.main);
      }
    else
    if (command == this.Save)
      { deleteAll();
        if(!MotoWML.Elements.isEmpty())
        {progress = new Gauge("Сохраняю...", false, MotoWML.Elements.indexOf(MotoWML.Elements.lastElement())+1, 1);
        this.append(progress);}
        else
        progress = null;
        // The directory is put before the file name, so the defaults give "/a/NewWml".
        String Url = textField2.getString()+textField1.getString();
        // закрывающие теги добавляются только на время записи в файл
  		String temp = ((Vitem)MotoWML.Elements.lastElement()).WMLcode;
  		((Vitem)MotoWML.Elements.lastElement()).WMLcode = temp+"\n</p>\n</card>";
        FileOptions.SaveToFile(Url, progress);
        ((Vitem)MotoWML.Elements.lastElement()).WMLcode = temp;
        this.append("Файл Сохранен");
        this.removeCommand(Cancel);
        this.removeCommand(Path);
        this.removeCommand(Path2);
        this.removeCommand(Save);
        // Cancel is replaced by an "Ok" command kept in the same field, so pressing it still
        // matches the Cancel branch, clearing the form and returning to the main list.
        Cancel = new Command("Ok", Command.OK, 1);
        setCommandListener(this);
        this.addCommand(Cancel);
     }
    else
    if (command == this.Path)
      { MotoWML.dirlist = new TDirlist("",1);
        MotoWML.dirlist.addCommand(MotoWML.dirlist.Back1);
    	Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.dirlist); }
    if (command == this.Path2)
      { TDirlist dirlist = new TDirlist(MotoWML.dirlist.CurrentDir,1);
        dirlist.addCommand(dirlist.Back1);
    	 Display.getDisplay(MotoWML.instance).setCurrent(dirlist); }
  }

   //вставка ссылки
  public void linc(int pos)
  {
  textField1 = new TextField("Текст","",160,0);
  textField2 = new TextField("URL","http://",300,TextField.URL);
  // Link alignment has four choices with a default first, while paragraph and picture have three,
  // so a stored PosIndex is read against its own form's choices.
  choiceGroup1 = new ChoiceGroup("Выравнивание", Choice.EXCLUSIVE);
  choiceGroup1.append("Умолчание", null);
  choiceGroup1.append("Слева", null);
  choiceGroup1.append("Справа", null);
  choiceGroup1.append("По Центру", null);
  setCommandListener(this);
  this.addCommand(Cancel);
   if(pos>0) {
                this.setTitle("Изменить Ссылку");
                Change = new Command("Изменить", Command.OK, pos-1);
                this.addCommand(Change);
                elem = (Vitem)MotoWML.Elements.elementAt(pos);
                textField1.setString(elem.Caption);
                textField2.setString(elem.URL);
                // PosIndex must fall within this form's choices, 0 to 3 here, or setSelectedIndex
                // throws.
                choiceGroup1.setSelectedIndex(elem.PosIndex, true); }
       	else {
               this.setTitle("Новая Ссылка");
               choiceGroup1.setSelectedIndex(0, true);
               this.addCommand(AddLinc);}
  this.append(textField1);
  this.append(textField2);
  this.append(choiceGroup1);
  }

  //вставка нового параграфа, или добавление текста
  public void paragraph (int pos)
  {
  textField1 = new TextField("Текст","",160,0);
  choiceGroup1 = new ChoiceGroup("Выравнивание", Choice.EXCLUSIVE);
  choiceGroup1.append("Слева", null);
  choiceGroup1.append("Справа", null);
  choiceGroup1.append("По Центру", null);
  setCommandListener(this);
  this.addCommand(Cancel);
   // In edit mode the text and alignment are loaded back from the element's Caption and PosIndex.
   if(pos>0) {
                this.setTitle("Изменить Текст");
                Change = new Command("Изменить", Command.OK, pos-1);
                this.addCommand(Change);
                elem = (Vitem)MotoWML.Elements.elementAt(pos);
                textField1.setString(elem.Caption);
                choiceGroup1.setSelectedIndex(elem.PosIndex, true); }
       	else {
               this.setTitle("Новая Строка");
               choiceGroup1.setSelectedIndex(0, true);
               this.addCommand(AddText);}
  this.append(textField1);
  this.append(choiceGroup1);
  }

  //вставка картинки
  public void picture(int pos)
  {
  textField1 = new TextField("Замещающий текст","",160,0);
  textField2 = new TextField("URL Картинки","http://",500,TextField.URL);
  textField3 = new TextField("URL","http://",500,TextField.URL);
  choiceGroup1 = new ChoiceGroup("Выравнивание", Choice.EXCLUSIVE);
  choiceGroup1.append("Слева", null);
  choiceGroup1.append("Справа", null);
  choiceGroup1.append("По Центру", null);
  setCommandListener(this);
  this.addCommand(Cancel);
   if(pos>0) {
                this.setTitle("Изменить Картинку");
                Change = new Command("Изменить", Command.OK, pos-1);
                this.addCommand(Change);
                // textField1 holds the alt text, textField2 the image URL and textField3 the link
                // target, loaded from Caption, URL and Linc.
                elem = (Vitem)MotoWML.Elements.elementAt(pos);
                textField1.setString(elem.Caption);
                textField2.setString(elem.URL);
                textField3.setString(elem.Linc);
                choiceGroup1.setSelectedIndex(elem.PosIndex, true); }
       	else {
               this.setTitle("Новая Картинка");
               choiceGroup1.setSelectedIndex(0, true);
               this.addCommand(AddPicture);}
  this.append(textField1);
  this.append(textField2);
  this.append(choiceGroup1);
  this.append(textField3);
  this.append("\n");
  }

  //диалог сохранения файла
  public void save()
  {this.setTitle("Сохранить как...");
   textField1 = new TextField("Имя файла", "NewWml", 160, 0);
   textField2 = new TextField("Директория","/a/",260,0);
   this.append(textField1);
   this.append(textField2);
   setCommandListener(this);
   this.addCommand(Cancel);
   this.addCommand(Save);

   elem = (Vitem)MotoWML.Elements.elementAt(0);

   // Path2 is offered only when element 0 is a Code element with empty WML code; otherwise Path
   // is. Both carry the same label, so the user sees a single folder item.
   if (elem.Type=="Code" && elem.WMLcode == "" )  addCommand(Path2);
   else addCommand(Path);
  }
  

}
