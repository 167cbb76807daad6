/*
 * Holds one page element's kind, caption, links, alignment, WML snippet and icon path; every
 * String starts empty except Picture, which starts null.
 */
package wml;

/*
* Класс для хранения элементов страницы
*/
public class Vitem{
    public String Type;
    public String Caption;
    public String URL;
    public String Linc;
    public String Position;
    public String WMLcode;
    public String Picture;
    public int PosIndex;

    public Vitem(){
        Caption="";
        URL="";
        Linc="";
        Position = "";
        PosIndex = 0;
        WMLcode = "";
        Picture = null;
        Type = "";
    }

}
