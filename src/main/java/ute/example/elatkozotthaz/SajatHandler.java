/*
 * Turns an XML result document into rows of strings using SAX. Each ROW element becomes one String
 * array whose slots are filled, in document order, with the text of its child elements. Finished
 * rows are appended to the list passed to the constructor. RESULTS and ROW are treated as
 * containers; every other element is a field.
 */
package ute.example.elatkozotthaz;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SajatHandler extends DefaultHandler
{

  String nodeValue = "";                //itt állítjuk össze az aktuális mező értékét
  /**
   * True while inside a field element; characters only collects text when it is set.
   */
  boolean adat = true;           
  String nodePozicio = "";
  String nodeneve = "";
  int oszlop = -1;                        //a mező sorszáma
  /**
   * Room for 60 fields per row.
   */
  String[] stringData = new String[60];   //az adott rekord adatait ebbe tesszük és utána belerakjuk az arraylistbe
  ArrayList<String[]> myArr = new ArrayList<String[]>();   //listában tároljuk a rekordokat egy String tömbben: {{1. rekord oszlopok"},{2. rekord oszlopok},..}

  public ArrayList<String[]> getmyArr(){
    return myArr;
  }

  public SajatHandler(ArrayList<String[]> a){         //konstruktor
    // Rows go into the caller's own list, so the caller sees them without calling getmyArr.
    this.myArr = a;
  }

  public void startElement(String uri,
                           String localName, String qName, Attributes attributes) throws SAXException
  {

    nodePozicio = "startElement";
    nodeValue = "";                      //az új elem értéke üresen kezdődik, a mezők közti szóközök nem kerülnek bele
    nodeneve=qName.toUpperCase();
    if ((qName.equalsIgnoreCase("RESULTS")) || (qName.equalsIgnoreCase("ROW")))
    {
      adat=false;
      if (qName.equalsIgnoreCase("ROW"))
      {
        // A fresh array for each row, so rows already added to the list are not overwritten.
        stringData = new String[60];
        oszlop=-1;
      }
    }
    else
    {
      adat=true;
    }


  }

  public void endElement(String uri,
                         String localName, String qName)
  {

    nodePozicio = "endElement";
    if (!((qName.toUpperCase()).equals("RESULTS")) && !(qName.toUpperCase()).equals("ROW"))  //a ROW a záró elem neve
    {
      // oszlop starts at -1, so the first field of a row lands in slot 0 and the second in slot 1.
      oszlop++;                           //aktuális cella
      stringData[oszlop] = nodeValue;
      nodeValue = "";
    }
    if ((qName.toUpperCase()).equals("ROW"))  //a ROW a záró elem neve
    {
      myArr.add(stringData);                              //lezártuk az aktuális rekordot, az arraylisthez csatoljuk
      stringData = new String[60];
      oszlop=-1;
    }

  }

  public void ignorableWhitespace(char[] ch, int start, int length)
  { 

    nodePozicio = "ignorableWhitespace";
  }

  public void characters(char[] ch, int start, int length) throws SAXException
  {

    // Carriage returns and tabs are dropped and newlines kept, e.g. a, CR, LF, tab, b is stored as
    // a, LF, b. Whitespace collected between fields is discarded because the next startElement
    // resets nodeValue.
    if (adat==true)
    {
      for (int i = start; i < start + length; i++)
      {
        switch (ch[i])
        {
          case '\n':
            nodeValue += ch[i];
            break;
          case '\r':
            break;
          case '\t':
            break;
          default:
            nodeValue += ch[i];
        }
      }
    }
  }

}
