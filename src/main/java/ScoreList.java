/*
 * Validates a player name, submits a score to a script relative to the applet code base, and turns
 * the outcome into status codes and two-line messages. checkName and AddScore return MSGNO codes;
 * getMessage1 and getMessage2 map a code to the first and second message line, and errorTrans
 * tells whether it was a transmission failure. AddScore stores the server's rank in rank, which
 * the success message reads, so that message must be built after AddScore.
 */
import java.applet.Applet;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * ScoreList.java
 */
public class ScoreList {

  public boolean enabled;

  private static final int MSGNO_OK     =  1; //スコア登録完了
  private static final int MSGNO_WAIT   =  2; //スコア登録中
  private static final int MSGNO_OUT    =  3; //ランク外
  private static final int MSGNO_NOTBEST=  4; //ベストスコア外
  private static final int MSGNO_OVER   = -1; //文字数オーバー
  private static final int MSGNO_ANY    = -2; //使用不可文字が混じっている
  private static final int MSGNO_SEND   = -3; //送信不良
  private static final int MSGNO_ZERO   = -4; //名前が指定されない
  private static final int MSGNO_TIMEOUT= -5; //送信不良

  private static final String STR_OK     = "You are the ";
  private static final String STR_OK2    = " prize!";

  private static final String STR_OUT    = "Sorry. You didn't win a prize.";
  private static final String STR_NOTBEST= "Sorry, It isn't your best score.";
  private static final String STR_CLICK  = "Click to return";
  private static final String STR_WAIT   = "Please wait...";
  private static final String STR_BADNAME1= "Make it less than ";
  private static final String STR_BADNAME2= " characters.";
  private static final String STR_BADNAME3= "The characters which you can input are";
  private static final String STR_BADNAME4= "a-z or A-Z or 0-9 or blank or hyphen.";
  private static final String STR_BADNAME5= "Please input your name.";
  private static final String STR_SENDERR1= "Data transmitting error";
  private static final String STR_SENDERR2= "Please try it one more time.";
  private static final String STR_SENDERR3= "It's time out.";
  private static final String CGI_SCORE  = "cgi/addScoreLT.cgi";

  private static final int SC_SUU = 100;  //マイランキング扱うスコア数
  private static final int NAME_LEN = 12; //プレイヤー名の最大長

  /**
   * Holds the rank parsed by the last successful reply in AddScore.
   */
  protected int rank = SC_SUU;
  /**
   * Indexed by main.lang to build the lang query parameter.
   */
  private String[] LANG = { "" , "e" };

  private Game main;


  ScoreList( Applet argApplet ){
    main = (Game)argApplet;
  }

  protected static String GetLankLayout(int argRank)
  {
    // Pads the number to at least three characters and keeps the last three, so 7 becomes "  7th",
    // 12 becomes " 12th", and a four-digit rank loses its first digit.
    String tmpStr   = "   " + String.valueOf( argRank );
    String ornStr   = tmpStr.substring(tmpStr.length() - 3);
    String retStr;

     switch(argRank){
     case 1:     //１位の場合
        retStr =  ornStr + "st";
        break;
     case 2:    //２位の場合
        retStr =  ornStr + "nd";
        break;
     case 3:    //３位の場合
        retStr =  ornStr + "rd";
        break;
     default:    //その他の場合
        retStr =  ornStr +"th";
        break;
     }

    return retStr;
  }



  //【名前使用可否Prg】
  public int checkName(String argName){
    char[] nm     = new char[NAME_LEN];
    String tmpStr = argName.trim();

    // The limit applies after trimming, so surrounding blanks don't count; a name of exactly
    // NAME_LEN characters passes, and the nm buffer is then always large enough.
    if( tmpStr.length() > NAME_LEN )
      return MSGNO_OVER;

    if( tmpStr.length() == 0 )
      return MSGNO_ZERO;

    tmpStr.getChars(0,tmpStr.length(),nm,0);
    for( int i = 0; i < tmpStr.length(); i++ ){
      if( ( ! ( ( nm[i] >= 'a' ) && ( nm[i] <= 'z' ) ) ) &&
          ( ! ( ( nm[i] >= 'A' ) && ( nm[i] <= 'Z' ) ) ) &&
          ( ! ( ( nm[i] >= '0' ) && ( nm[i] <= '9' ) ) ) &&
          ( nm[i] != ' ' ) &&
          ( ! ( ( nm[i] == '-' ) ) ) &&
          ( ( main.lang != 0 ) || ( nm[i] < 0x100 ) ) )
          //半角英字、数字、ハイフン、ブランク以外は不可（lang==0のときは0x100以上の文字も可）
          return MSGNO_ANY;
    }

    // MSGNO_WAIT doubles as the success result, meaning the name may be sent.
    return MSGNO_WAIT;
  }

  public String getMessage2(int argIx){
    String tmpStr = "";
    // Codes not listed give an empty line.
    switch( argIx ){
      case MSGNO_WAIT:
        tmpStr = STR_WAIT;
        break;
      case MSGNO_OK:
      case MSGNO_OUT:
      case MSGNO_NOTBEST:
        tmpStr = STR_CLICK;
        break;
      case MSGNO_ZERO:
        tmpStr = STR_BADNAME5;
        break;
      case MSGNO_OVER:
        tmpStr = STR_BADNAME1 + String.valueOf( NAME_LEN ) + STR_BADNAME2;
        break;
      case MSGNO_ANY:
        tmpStr = STR_BADNAME4;
        break;
      case MSGNO_SEND:
        tmpStr = STR_SENDERR2;
        break;
      case MSGNO_TIMEOUT:
        tmpStr = STR_SENDERR2;
        break;
    }
    return tmpStr;
  }

     public String getMessage1(int argIx){
       String tmpStr = "";
       switch( argIx ){
         case MSGNO_WAIT:
           tmpStr = "";
           break;
         case MSGNO_OK:
           tmpStr = STR_OK + GetLankLayout(rank) + STR_OK2;
           break;
         case MSGNO_OUT:
           tmpStr = STR_OUT;
           break;
         case MSGNO_NOTBEST:
           tmpStr = STR_NOTBEST;
           break;
         case MSGNO_OVER:
           tmpStr = "";
           break;
         case MSGNO_ZERO:
           tmpStr = "";
           break;
         case MSGNO_ANY:
           tmpStr = STR_BADNAME3;
           break;
         case MSGNO_SEND:
           tmpStr = STR_SENDERR1;
           break;
         case MSGNO_TIMEOUT:
           tmpStr = STR_SENDERR3;
           break;
       }
       return tmpStr;
     }

  public String getWaitMsg2(){
    return getMessage2(MSGNO_WAIT);
  }
  public String getWaitMsg1(){
    return getMessage1(MSGNO_WAIT);
  }

//【ｅｎｃｏｄｅ２】１文字ずつエンコードし、%5C と %3F は別のコードに置き換える
  public String encode2(String tmpStr){
    String tmpStr1 = "";
    for( int i = 0; i < tmpStr.length(); i++ ){
      // Each character is encoded separately so that single encoded results can be compared; the
      // encodings of backslash and question mark are swapped for fixed other codes before
      // appending.
      String tmpStr2 = URLEncoder.encode( tmpStr.substring(i,i+1) );
      if(tmpStr2.equals("%5C")) tmpStr2 = "%81%95";
      if(tmpStr2.equals("%3F")) tmpStr2 = "%81%60";

      tmpStr1 += tmpStr2;
    }
    return tmpStr1;
  }

  /*
  * スコアの送信
  */
  public int AddScore(int inscore,String inname,int stageNo,int nanido){
    String data = "";
    main.showStatus("NOW SENDING ...");

    // Cuts the name to NAME_LEN before trimming, so a padded name can end up shorter after the
    // trim.
    if( inname.length() > NAME_LEN )
       inname = inname.substring(0,NAME_LEN);

    try {
      // CGI
      data = "mode=jani0328" +
             "&score=" + String.valueOf( inscore ) +
             "&no=" + String.valueOf( stageNo ) +
             "&nan=" + String.valueOf( nanido ) +
             "&lang=" + LANG[main.lang] +
             "&name=" + encode2(inname.trim());

      // The parameters travel as a query string on a GET request to the script next to the applet
      // code.
      URL url = new URL(main.getCodeBase(),CGI_SCORE + "?" + data);
      URLConnection con = url.openConnection();
      con.setDoInput(true);
      // ＵＲＬコネクション使用時はｃａｃｈｅ使用不可
      con.setUseCaches(false);

      BufferedReader br  = new BufferedReader(new InputStreamReader(con.getInputStream()));
      try {
        // The first response line must be an integer; a missing line or a non-number throws and
        // ends as MSGNO_SEND, and the reader is closed either way.
        rank = Integer.parseInt(br.readLine());
      } finally {
        br.close();
      }
      main.showStatus(" ");
      // Ranks above SC_SUU are outside the list, 0 means this is not the player's best score, and
      // -1 is a server timeout; any other value, including other negatives, counts as placed.
      if(rank>SC_SUU){
        return MSGNO_OUT;
      }else if(rank==0){
        return MSGNO_NOTBEST;
      }else if(rank==-1){
        return MSGNO_TIMEOUT;
      }else{
        return MSGNO_OK;
      }
    } catch (Exception e) {
      // Any failure, from building the URL through reading the reply, reports MSGNO_SEND.
      System.out.println("ScoreList: Add Score Error: error");
      main.showStatus("ScoreList: Add Score Error: error");
      return MSGNO_SEND;
    }
  }

  public boolean errorTrans(int argMsgNo){
    // Both are transmission failures, so the caller can offer another attempt.
    return ( ( argMsgNo == MSGNO_SEND ) ||
             ( argMsgNo == MSGNO_TIMEOUT ) ) ;
  }

}//end class ScoreList
