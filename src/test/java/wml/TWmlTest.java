/*
 * Calls the static and instance helpers of TWml directly, without the emulator's screens: Cyrillic
 * encoding, alignment indices, cutting a page's body lines out of MotoWML.Code, and decoding
 * references.
 */
package wml;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Gauge;

import org.junit.Test;

public class TWmlTest
{
private TWml wml=new TWml();

@Test
public void cyrillicIsWrittenAsDecimalReferences()
{
// Only the Cyrillic letters become decimal references, for example А is &#1040;; Latin letters,
// digits, "&" and ";" pass through unchanged.
assertEquals("&#1040;&#1103;&#1025;&#1105; a1&;",wml.ToUtf("АяЁё a1&;"));
}

@Test
public void alignmentIndicesOfEachType()
{
String[] three={"left","right","center"};
// Links use four indices with index 0 meaning no alignment, while text and pictures use three.
String[] four={"","left","right","center"};
for(int i=0;i<3;i++)
  {
  assertEquals(three[i],wml.createText("t",i).Position);
  assertEquals(three[i],wml.createPicture("t","p","http://",i).Position);
  }
for(int i=0;i<4;i++)
  assertEquals(four[i],wml.createLinc("t","u",i).Position);
assertEquals("<a href=\"u\">t</a>",wml.createLinc("t","u",0).WMLcode);
}

@Test
public void getLinesKeepsFromTheCardLineToBeforeTheLastClosingParagraph()
{
// Blank lines are dropped; everything before "<card" and from the last "</p>" onward is left out.
MotoWML.Code="<wml>\n<card a>\n\n<p>\nx\n</p>\ny\n</p>\n</card>\n</wml>\ntail".getBytes();
assertArrayEquals(new String[]{"<card a>","<p>","x","</p>","y"},TWml.GetLines(new Gauge("",false,100,0)));
MotoWML.Code="<wml>\n<p>\n</p>\n".getBytes();
assertEquals(0,TWml.GetLines(new Gauge("",false,100,0)).length);
// With no "</p>" at all, nothing is returned.
MotoWML.Code="<card>\nx\n".getBytes();
assertEquals(0,TWml.GetLines(new Gauge("",false,100,0)).length);
}

@Test
public void decodeTurnsReferencesIntoCyrillicToTheEndOfTheLine()
{
Gauge g=new Gauge("",false,1,0);
assertEquals("Пa&b;Ёё&#12;т",TWml.Decode("&#1055;a&b;&#1025;&#1105;&#12;&#1090;".getBytes(),g));
assertEquals("т",TWml.Decode("&#1090;".getBytes(),g));
// A reference without its closing ";" stays as text, as do &#12;, &#8470; and &#abcd; in these
// cases.
assertEquals("&#10",TWml.Decode("&#10".getBytes(),g));
assertEquals("&#8470;&#abcd;",TWml.Decode("&#8470;&#abcd;".getBytes(),g));
}
}
