package wml;

import static org.junit.Assert.*;

import org.junit.Test;

public class TWmlTest
{
private TWml wml=new TWml();

@Test
public void cyrillicIsWrittenAsDecimalReferences()
{
assertEquals("&#1040;&#1103;&#1025;&#1105; a1&;",wml.ToUtf("АяЁё a1&;"));
}

@Test
public void alignmentIndicesOfEachType()
{
String[] three={"left","right","center"};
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
}
