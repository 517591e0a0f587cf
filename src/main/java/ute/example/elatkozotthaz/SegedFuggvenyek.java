/*
 * Static helpers. getInput wraps the request parameters in random padding, inserts a random letter
 * after every character and Base64-encodes the result twice; Dekodolas undoes that layering on a
 * response. The remaining methods are number and string conversions that return a fallback instead
 * of throwing, plus bitmask helpers that add, remove or unpack checkbox bits.
 */
package ute.example.elatkozotthaz;

import android.util.Log;

import java.util.Random;

import org.apache.commons.codec.binary.Base64;

public class SegedFuggvenyek 
{

 public static String getInput(String partnerID,String dbNev, String prefix, String pin,String statement_type, String statement_text) 
  {
    int outEncHossz1=0;
    int outEncHossz2=0;
    Random generator;
    try 
    {
      generator = new Random();
      // nextInt(40) gives 0 to 39, so the opening padding is 20 to 59 characters long; the closing
      // padding draws its own length below.
      outEncHossz1 = generator.nextInt(40) + 20;
    }
    catch (Exception ex) 
    {
      ex.printStackTrace();
    }

    Random generator3 = new Random();
    try {
      outEncHossz2 = generator3.nextInt(40) + 20;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    //véletlen karakterekből álló kezdő töltelék
    String outInput1 = "";
    for (int i = 0; i < outEncHossz1; i++)
    {
      Random generator2 = new Random();
      try
      {
        int var = (generator2.nextInt(20)+1+65);    //1..20 (65-ös kódtól)
        char c=(char)var;
        outInput1= outInput1 + c;
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }

    //véletlen karakterekből álló záró töltelék
    String outInput2 = "";
    for (int i = 0; i < outEncHossz2; i++) {
      Random generator2 = new Random();
      try {
          int var = (generator2.nextInt(20)+1+65);    //1..20 (65-ös kódtól)
          char c=(char)var;
          outInput2= outInput2 + c;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    //adatparaméterekhez random kijelző
    String outEnc3 = "";
    // Layout of the plain text: the opening padding, then labels p1 to p6 each followed by its
    // value, then p7 and the closing padding, all joined by the same separator sequence.
    String temp = outInput1+"<>#"+"p1"+"<>#"+"="+partnerID+"<>#"+"p2"+"<>#"+"="+dbNev+"<>#"+"p3"+"<>#"+"="+prefix+"<>#"+"p4"+"<>#"+"="+pin+"<>#"+"p5"+"<>#"+"="+statement_type+"<>#"+"p6"+"<>#"+"="+statement_text+"<>#"+"p7"+"<>#"+"="+outInput2;
    int vissza=0;
    while (vissza<temp.length())      //minden kódolandó karakter után egy véletlen karaktert szúrunk be
    {
      String randomChar = "";      
      generator = new Random();
      try 
      {
        int valRandom = (generator.nextInt(20)+1+65);    //1..20 (65-ös kódtól)
        char cRandom=(char)valRandom;
        randomChar= randomChar +""+cRandom;
      }
      catch (Exception ex) 
      {
        ex.printStackTrace();
      }      
      
      // The output is twice as long as temp; for example, ab becomes a, random letter, b, random
      // letter.
      outEnc3=outEnc3+temp.substring(vissza,vissza+1)+randomChar;                                  //ez a kódolt adat
      vissza++;
    }
  
    //kétszeres Base64 kódolás
    String outEnc4="";
    try 
    {
      // Bytes are taken in windows-1250 before each encoding; any failure makes the method return
      // an empty string.
      byte[] mPass = Base64.encodeBase64(outEnc3.getBytes("windows-1250"));
      outEnc4 = new String(mPass);
      mPass = Base64.encodeBase64(outEnc4.getBytes("windows-1250"));
      outEnc4 = new String(mPass);      

    }
    catch (Exception ex) 
    {
      ex.printStackTrace();
      outEnc4="";
    }
    return outEnc4;
  }

  public static String Dekodolas(String tartalom)
  {
    // Undoes the two Base64 layers, then keeps only the characters at even positions, dropping the
    // letter getInput inserted after each one: aXbY yields ab.
    String outDec1 = new String(Base64.decodeBase64(tartalom.getBytes()));
    String outDec2 = new String(Base64.decodeBase64(outDec1.getBytes()));
    boolean vanMent=true;
    String outDec3="";
    for (int i=0;i<outDec2.length();i++)
    {
      if (vanMent==true)
      {
          outDec3=outDec3+outDec2.substring(i,i+1);
          vanMent=false;
      }
      else
      {
        vanMent=true;
      }
    }    
    return outDec3;
  }

  public static String IntToStr(int pbInt)
  {
    try
    {
      return Integer.toString(pbInt);
    }
    catch(Exception ex)
    {
      System.err.println(ex.toString());
    return "ERROR: "+ex.toString();
    }
  }  

  public static String DoubleToStr(Double pbDouble)
  {
    try
    {
      return Double.toString(pbDouble);
    }
    catch(Exception ex)
    {
      System.err.println(ex.toString());
      return "ERROR: "+ex.toString();
    }
  }

  public static String FloatToStr(Float pbFloat)
  {
    try
    {
      return Float.toString(pbFloat);
    }
    catch(Exception ex)
    {
      System.err.println(ex.toString());
      return "ERROR: "+ex.toString();
    }
  }  
  
  /**
   * Trims before parsing; null, empty or non-numeric input returns 0, so a real 0 cannot be told
   * apart from a failure.
   */
  public static int StrToInt(String pbDouble)
  {
    try
    {
      return Integer.parseInt(pbDouble.trim());
    }
    catch(Exception ex)
    {
      System.err.println(ex.toString());
      return 0;
    }
  }   
  
  /**
   * Same fallback as StrToInt: any parse failure gives 0.
   */
  public static double StrToDouble(String pbDouble)
  {
    try
    {
      return Double.parseDouble(pbDouble.trim());
    }
    catch(Exception ex)
    {
      System.err.println(ex.toString());
      return 0;
    }
  }     
  
  public static String BooleanToStr(Boolean pbBoolean)//Integerként tudja kezelni
  {
      if (pbBoolean==true)
      {
        return "1";
      }
      else
      {
        return "0";
      }
  }
  
  public static String StrToUTF8(String pbString)
  {
    try
    {
      return new String(pbString.getBytes("UTF8"), "UTF8");
    }
    catch(Exception ex)
    {
      return "ERROR: "+ex.toString();
    }
  }  
  
  public static String getCheckBoxDialogKIJELOLESNEL(double ertek, int i)
  {
    // Kliens oldali setrek funkcioja (a kliens oldali checkboxokhoz)
    
    int celadat=0;
    // Sets bit i by adding its value: i==0 adds 1, otherwise 2^i, so ertek 5 with i 1 gives 7. The
    // bit must not already be set, since nothing checks it.
    celadat=DoubleToInt(ertek+( (i==0)? 1 : Math.pow(2,i)));
    
    return   IntToStr(celadat);
  }
  
  
  public static String getCheckBoxDialogUNKIJELOLESNEL(double ertek, int i)
  {
    // Kliens oldali setrek funkcioja (a kliens oldali checkboxokhoz)
    
    int celadat=0;
    // Clears bit i by subtracting the same value, e.g. 7 with i 1 gives 5; the result is only
    // correct when the bit was set.
    celadat=DoubleToInt(ertek-( (i==0)? 1 : Math.pow(2,i)));
    
    return   IntToStr(celadat);
  }  
  
  public static boolean[] getCheckBoxDialogElemei(boolean[] tarolo, int adat)
  {
    // Kliens oldali setrek funkcioja (a kliens oldali checkboxokhoz)
    
    Log.d("lepesverseny", "adat:"+SegedFuggvenyek.IntToStr(adat)); 
    
    
    int jelenlegi=adat;

   // Unpacks adat from the highest bit down, setting tarolo[i] for each bit present and never
   // clearing entries. With a three-element array and adat 6: i=3 fails (6<8), i=2 sets index 2
   // leaving 2, and i=1 sets index 1 leaving 0.
   for (int i=tarolo.length;i>0;i--)
    {
      if ( (jelenlegi)>=Math.pow(2,i))
      {
        tarolo[(i)]=true;
        jelenlegi=jelenlegi-DoubleToInt(Math.pow(2,i));
        Log.d("lepesverseny", "true:"+SegedFuggvenyek.IntToStr(i)); 
      }
      
      
    }
    // Whatever remains after the loop is bit 0, which is set when the remainder equals 1.
    if (jelenlegi==1) {tarolo[0]=true;}
    return tarolo;
  }

  public static int DoubleToInt(double pb)
  {
    // The cast truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2.
    return (int)pb;
  }


}
