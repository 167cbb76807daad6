package wml;

import com.telecom.FileSystemAccessor;

import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 *Класс, обеспечивающий ввод-вывод в реальном мире файловой системы
 */
public class FileOptions
{
public static boolean Flag=false;
/**
 * Открывает выбранный файл для просмотра.
 * Reading and decoding run on a separate thread so the progress form stays responsive. Flag is set
 * before the thread starts, and the Stop command on ProgressForm clears it.
 */
static public void ReadFromFile(final String FileName,final List disp)
{
Flag=true;

final Thread process=new Thread()
  {
   public void run()
	 {
	  String[] s=null;
      // Flag is checked again before each stage and each line, so pressing Stop ends the work
      // between steps.
      if(Flag==true)
         {
         disp.setTitle(FileName);
         FileSystemAccessor fsa=new FileSystemAccessor(FileName);
         MotoWML.Code=fsa.read();
         fsa=null;	
         MotoWML.pform.g1=new Gauge("Поиск строк",false,Math.max(MotoWML.Code.length,1),0);
         MotoWML.pform.append(MotoWML.pform.g1);
         System.out.println("\nReading - Ok");
         }
      Vitem el;
      if(Flag==true)
        {
        s=TWml.GetLines(MotoWML.pform.g1);
        System.out.println("\nGetLine - Ok");
        //--- Формирование вектора ---
        MotoWML.Elements=new Vector();
        TWml w=new TWml();
        // Slot 0 of Elements holds the element built from an empty string. Decoded lines follow
        // from index 1.
        el=w.createCode("");
        MotoWML.Elements.insertElementAt(el,0);
        w=null;	
        MotoWML.pform.setTitle("Декодирование");
        MotoWML.pform.g1.setLabel("Строка");
        // g1 was first sized to the byte count for the line search. It is resized here to the line
        // count for decoding. A gauge needs a maximum above zero, even for a file with no lines.
        MotoWML.pform.g1.setMaxValue(Math.max(s.length,1));
        MotoWML.pform.g2=new Gauge("Символ",false,1,0);
        MotoWML.pform.append(MotoWML.pform.g2);
        }
     for(int i=0;Flag==true&&i<s.length;i++)
       {
	   String t=TWml.Decode(s[i].getBytes(),MotoWML.pform.g2);
	   System.out.println("String "+i+" Decode - Ok");
       el=new Vitem();
       el.Type="Code";
       el.Caption=t;
       el.Picture="/res/icon.png";
       el.WMLcode=s[i];
       MotoWML.Elements.addElement(el);
       Image im;
       try
         {
         im=Image.createImage("/res/icon.png");
         }
       catch(Exception e)
         {
         im=null;
         e.printStackTrace();	
         }
       // Captions longer than 25 characters are cut to 25 plus "...". A 40-character line shows
       // its first 25 characters and the dots; WMLcode still keeps the whole line.
       if(t.length()>25)
         t=t.substring(0,25)+"...";
       disp.append(t,im);
       im=null;
       MotoWML.pform.g1.setValue(i);
       }
      // A finished run shows the filled list. After Stop the directory list is shown again
      // instead.
      if(Flag==true)
        Display.getDisplay(MotoWML.instance).setCurrent(disp);
      else
        Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.dirlist);	 
	 }
  };

// The progress form must exist before the thread starts, because run() appends gauges to it.
MotoWML.pform=new ProgressForm();
Display.getDisplay(MotoWML.instance).setCurrent(MotoWML.pform);
process.start();                       
}

/**
 * Сохраняет данные из вектора Elements в файл
 */
static public void SaveToFile(String FileName,Gauge progress)
{
// count adds one to main's size to allow for the extra slot 0 in Elements.
int count=MotoWML.main.size()+1;
FileSystemAccessor fsa=new FileSystemAccessor(FileName+".wml");
fsa.create();
OutputStream stm=fsa.openOutputStream();
String s;
// Write failures are only printed, so the later writes are still attempted.
try
  {
  s="<?xml version=\"1.0\"?>\n";
  stm.write(s.getBytes());
  s="<!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.1//EN\" \"http://www.wapforum.org/DTD/wml_1.1.xml\">\n";
  stm.write(s.getBytes());
  s="<wml>\n";
  stm.write(s.getBytes());
  }
catch(Exception ioe)
  {
  ioe.printStackTrace();
  }
// With an empty vector, no element is written.
if(!MotoWML.Elements.isEmpty())
  {
  for(int i=0;i<count;i++)
     {
     try
       {
       s=((Vitem)MotoWML.Elements.elementAt(i)).WMLcode+"\n";
       stm.write(s.getBytes());
       // The gauge is 1-based: after element i it shows i+1.
       progress.setValue(i+1);
       }
     catch(Exception ioe)
       {
       ioe.printStackTrace();
       }
     }
  }
try
  {
  s="</wml>\n";
  stm.write(s.getBytes());
  }
catch(Exception ioe)
  {
  ioe.printStackTrace();
  }
fsa.closeOutputStream(stm);	
fsa=null;
}

}
