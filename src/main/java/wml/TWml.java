/*
 * Converts Cyrillic text to and from four-digit decimal character references, cuts the card body
 * out of the bytes in MotoWML.Code, and builds Vitem page elements with their WML snippets. ToUtf
 * encodes the 64 letters of Alphabet plus Ё and ё, and Decode maps those same references back, so
 * text from the builders survives a round trip. Each builder runs only visible text through ToUtf,
 * while URLs and links go into the markup unchanged. Decode and GetLines report progress on the
 * Gauge they are given, so it must not be null.
 */
package wml;

import java.util.Vector;

import javax.microedition.lcdui.Gauge;

public class TWml {
	/**
	 * The letters are in Unicode order from 0x0410, so a letter's index plus 0x0410 is its code; Ё
	 * and ё are not included and are handled separately.
	 */
	private String Alphabet = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюя";
    
    // Конструктор
    public TWml(){

    }


    /**
     * Replaces four-digit decimal references like &#1040; with the matching Cyrillic letter and
     * copies every other byte as one char.
     */
    public static String Decode(byte[] in, Gauge progress) {
        // Decode is static and cannot read the instance field, so it keeps its own copy of the
        // same letters.
        String Alphabet = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюя";
        String out = "";
        int unicode = 0;
        int len = in.length;
        // The gauge range is the byte count, and its value follows the read position.
        progress.setMaxValue(len);
        // i is declared outside the loop because the tail copy starts where the loop stopped; with
        // 6 bytes or fewer the loop never runs and every byte goes to the tail.
        int i;
        // Stopping 6 short keeps in[i + 6] inside the array, so a reference that ends the line is
        // still decoded; the last bytes that cannot hold one are copied raw below.
        for (i = 0; i < len - 6; ) {
            if (in[i] == '&') {
                if (in[i + 1] == '#' && in[i + 6] == ';') {
                    unicode = 0;
                    // Digits are read as decimal without checking them, so "&#1040;" gives 1040 =
                    // 0x0410.
                    unicode = unicode * 10 + (char) in[i + 2] - 48;
                    unicode = unicode * 10 + (char) in[i + 3] - 48;
                    unicode = unicode * 10 + (char) in[i + 4] - 48;
                    unicode = unicode * 10 + (char) in[i + 5] - 48;
                    switch (unicode) {
                        // Ё (1025) and ё (1105) lie outside the 1040..1103 block, so they are
                        // matched by code before the Alphabet lookup.
                        case 0x0401:
                            out += 'Ё';
                            break;
                        case 0x0451:
                            out += 'ё';
                            break;
                        default:
                            // Only 1040..1103 fall inside Alphabet: 1040 gives 'А' at index 0 and
                            // 1103 gives 'я' at index 63. Any other reference is copied as it is.
                            if (unicode >= 0x0410 && unicode <= 0x044F)
                                out += Alphabet.charAt(unicode - 0x0410);
                            else
                                for (int k = i; k < i + 7; k++)
                                    out += (char)in[k];
                    }
                    // All seven bytes are consumed whether the reference was decoded or copied
                    // raw, so "&#1040;" at i = 0 moves i to 7.
                    i += 7;
                } else {
                    // Одиночный '&' копируется как есть
                    out += (char)in[i];
                    i++;
                }
                
            } else {
                // Each byte is cast straight to a char, so only ASCII bytes come out as their own
                // character.
                out += (char)in[i];
                i++;
            }
            progress.setValue(i);
        }
        // Copies the undecoded tail, which is at most 6 bytes.
        if (i != len) {
            for (int j = i; j < len; j++) {
                out += (char)in[j];
                progress.setValue(j + 1);
            }
            return out;
        }
        return out;
    }
    /**
     * Splits MotoWML.Code on LF and returns the lines from the first "<card" line up to the last
     * "</p>" line, without that "</p>" line, and none when either line is missing.
     */
    public static String[] GetLines(Gauge progress) {
    	System.out.println("GetLine Started");
    	String S="";
    	Vector v = new Vector();//Объект для работы с динамическими массивами
    	int i;//счетчик
    	int j;
    	int l = 0;
    	int r = 0;
    	byte r2[];
    	//Ищем все строки
    	l = MotoWML.Code.length;
    	// Bytes after the last LF (0x0A) never form a line.
    	for (i=0; i<l; i++){
    		if (MotoWML.Code[i] == 0x0A){
    			// The line excludes its LF, but a CR just before it stays at the end of the
    			// string.
    			r2 = new byte[i-r];//Выделяем память
    			System.out.println("Line Found");
    			for (j=r; j<i; j++)
    					r2[j-r] = MotoWML.Code[j];
    			r=i+1;
    			S=new String(r2);
				// Empty lines, such as the gap in "\n\n", are not stored.
				if (S.length()>0)
					v.addElement(S);
      			System.out.println("Line Added");
      			progress.setValue(i);
    		}
    	}
    	System.out.println("Deleting Headers");
    	// Drops lines until one begins with "<card"; leading spaces stop the match, and with no
    	// such line the vector ends up empty.
    	while  (!v.isEmpty() && !((String)v.elementAt(0)).startsWith("<card"))
    		v.removeElementAt(0);
    	System.out.println("Deleting - Ok");

    	System.out.println("Deleting all after </p>");
    	// Drops lines from the end until one begins with "</p>"; if none does, every line is
    	// removed and an empty array is returned.
    	while  (!v.isEmpty() && !((String)v.lastElement()).startsWith("</p>"))
    		v.removeElementAt(v.size()-1);
    	// Removes the "</p>" line the loop stopped on; the check only guards the empty case.
    	if  (!v.isEmpty() && ((String)v.lastElement()).startsWith("</p>"))
    		v.removeElementAt(v.size()-1);
    	System.out.println("Deleting - Ok");
    	
    	System.out.println("Trying To get memory for res[]");
    	String res[]=new String[v.size()];
    	System.out.println("OK");
    	for (i=0; i<v.size(); i++)
    		res[i]=(String)v.elementAt(i);
    	v=null;

    	return res;
    }

    // Заменяет кириллические символы числовыми ссылками вида &#NNNN;
    public String ToUtf(String in) {
        String out = "";
        int len = in.length();
        int index;
        for (int pos = 0; pos < len; pos++) {
            char ch = in.charAt(pos);
            index = Alphabet.indexOf(ch);
            if (index > -1){
                // Decimal, e.g. 'Б' at index 1 becomes "&#1041;".
                out = out + "&#" + (0x0410 + index) + ";";
            }else if (index == -1){
                // Ё and ё get codes 1025 and 1105, which Decode's switch turns back into the
                // letters; any other char outside Alphabet passes unchanged.
                if (ch == 'Ё')
                    out = out + "&#1025;";
                else if (ch == 'ё')
                    out = out + "&#1105;";
                else
                    out = out + ch;
            }
        }
        return out;
    }

    // Создаёт разрыв строки
    public Vitem createBreak() {
        Vitem el = new Vitem();
        el.Type = "BreakLine";
        el.Caption = "<--Разрыв-->";
        el.URL = "";
        el.Position = "";
        el.PosIndex = 0;
        el.WMLcode = "<br/>";
        el.Picture = "/res/breakline.png";
        return el;
    }

    // Создаёт кнопку
    public Vitem createButton(String ButtonCaption, String ButtonURL) {
        Vitem el = new Vitem();
        el.Type = "Button";
        el.Caption = ButtonCaption;
        el.URL = ButtonURL;
        // Only the label is encoded; ButtonURL goes in raw, and Position and PosIndex keep the
        // constructor defaults "" and 0.
        el.WMLcode = "<do type=\"accept\" label=\"" + ToUtf(ButtonCaption) + "\"><go href=\"" + ButtonURL + "\"/></do>";
        el.Picture = "/res/button.png";
        return el;
    }

    // Создаёт новую карточку
    public Vitem createCard(String CardCaption) {
        Vitem el = new Vitem();
        el.Type = "Card";
        el.Caption = CardCaption;
        // URL and Picture are null here, while the other builders set URL to a string.
        el.URL = null;
        // The snippet opens the card and a paragraph but closes neither, and the card id is always
        // "MainCard".
        el.WMLcode = "<card id=\"MainCard\" title=\"" + ToUtf(CardCaption) + "\">\n<p>";
        el.Picture = null;
        return el;
    }

    // Создаёт фрагмент произвольного кода
    public Vitem createCode(String Text) {
        Vitem el = new Vitem();
        el.Type = "Code";
        el.Caption = Text;
        el.URL = "";
        el.Position = "";
        el.PosIndex = 0;
        // The whole text becomes the snippet after letter encoding only, so any markup in it
        // passes through.
        el.WMLcode = ToUtf(Text);

        el.Picture = "/res/icon.png";
        return el;
    }

    // Создаёт ссылку
    public Vitem createLinc(String LincCaption, String LincURL, int LincPosition) {
        Vitem el = new Vitem();
        el.Type = "Linc";
        el.Caption = LincCaption;
        el.URL = LincURL;
        el.PosIndex = LincPosition;
        String Position;
        // Codes here are 1-based: 1 left, 2 right, 3 center; 0 or any other value gives no
        // alignment, unlike createPicture and createText where 0 means left.
        switch (LincPosition) {
            case 1:
                Position = "left";
                break;
            case 2:
                Position = "right";
                break;
            case 3:
                Position = "center";
                break;
            default:
                Position = "";
        }
        el.Position = Position;
        // With an alignment the link gets its own paragraph; without one it is placed inline.
        if (Position != "") {
            el.WMLcode = "<p align=\"" + Position + "\"><a href=\"" + LincURL + "\">" +
                    ToUtf(LincCaption) + "</a></p>";
        } else {
            el.WMLcode = "<a href=\"" + LincURL + "\">" + ToUtf(LincCaption) + "</a>";
        }

        el.Picture = "/res/linc.png";
        return el;
    }

    // Создаёт картинку
    public Vitem createPicture(String Text, String PictureUrl, String Linc, int PicPosition) {
        Vitem el = new Vitem();
        el.Type = "Picture";
        el.Caption = Text;
        el.URL = PictureUrl;
        el.PosIndex = PicPosition;
        String Position;
        // Codes are 0-based, so 2 gives "center", and any unknown value falls back to "left".
        switch (PicPosition) {
            case 0:
                Position = "left";
                break;
            case 1:
                Position = "right";
                break;
            case 2:
                Position = "center";
                break;
            default:
                Position = "left";
        }
        el.Position = Position;
        if (!Linc.endsWith("http://")) {
            el.WMLcode = "<p align=\"" + Position + "\"><a href=\"" + Linc + "\"><img src=\"" + PictureUrl + "\" alt=\"" + ToUtf(Text) + "\"/></a></p>";
        } else {
            el.WMLcode = "<p align=\"" + Position + "\"><img src=\"" + PictureUrl + "\" alt=\"" + ToUtf(Text) + "\"/></p>";
        }
        el.Linc = Linc;
        el.Picture = "/res/picture.png";
        return el;
    }

    // Создаёт текст
    public Vitem createText(String Text, int TextPosition) {
        Vitem el = new Vitem();
        el.Type = "Text";
        el.Caption = Text;
        el.URL = "";
        el.PosIndex = TextPosition;
        String Position;
        // Same 0-based codes as createPicture, with "left" as the fallback, so the text is always
        // wrapped in an aligned paragraph.
        switch (TextPosition) {
            case 0:
                Position = "left";
                break;
            case 1:
                Position = "right";
                break;
            case 2:
                Position = "center";
                break;
            default:
                Position = "left";
        }
        el.Position = Position;
        el.WMLcode = "<p align=\"" + Position + "\">" + ToUtf(Text) + "</p>";
        el.Picture = "/res/text.png";
        return el;
    }
}
