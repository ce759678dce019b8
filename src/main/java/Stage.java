/*
 * Steps through a per-stage int table, running one command per frame, to launch sprites through
 * the game's MSManager on a schedule. init selects table row argStageNo and resets the read
 * position, and update is then called each frame. Sprite commands are read as a kind ID followed
 * by parameters that the sprite's init consumes, while wait, for/loop, stop and end entries shape
 * the timing. The end entry, or running past the table's end, finishes the game.
 */
import java.applet.Applet;

/***************************************************************************
  ステージＳｅｑ制御クラス

  テーブルの値
  0  待ち（次の値が待ちフレーム数）
  1  for（次の値が繰り返し回数）
  2  loop（for の位置へ戻る）
  4  stage stop
  -1 終了
  それ以外 ＭｏｖｅＳｐｒｉｔｅの種別ＩＤ＋パラメータ
***************************************************************************/
public class Stage{

	protected final static int KIND_SEQ_WAIT  = 0;
	protected final static int KIND_SEQ_FOR   = 1;
	protected final static int KIND_SEQ_LOOP  = 2;
	protected final static int KIND_SEQ_GROUP = 3;
	protected final static int KIND_SEQ_STOP  = 4;
	protected final static int KIND_SEQ_END   = -1;

	protected int SeqTable[];       //シーケンス用テーブル
	protected final static int table[][] = {
		{ 0, 10, 1, 4, 105, 50, 0, 3, 105, 151, 0, 5, 2, 0, 50, 108, 20, 1, 5, 108,
		  40, 1, 5, 108, 60, 1, 5, 108, 80, 0, 30, 105, 30, 0, 3, 105, 40, 0, 3, 105, 50, 0, 3, 105, 60, 0, 3, 105,
		  131, 0, 3, 105, 141, 0, 3, 105, 151, 0, 3, 105, 161, 0, 3, 0, 50, 108, 80, 1, 5, 108, 60, 1, 5, 108, 40, 1,
		  5, 108, 20, 0, 60, 108, 126, 0, 1, 108, 136, 0, 1, 108, 146, 0, 1, 108, 156, 0, 1, 108, 166, 0, 1, 108, 176,
		  0, 1, 0, 50, 105, 30, 105, 40, 105, 50, 105, 60, 105, 131, 105, 141, 105, 151, 105, 161, 0, 60, 107, 50,
		  107, 151, 107, 70, 107, 131, 0, 50, 1, 2, 108, 30, 0, 3, 108, 161, 0, 3, 108, 50, 0, 3, 108, 141, 0, 3, 108,
		  70, 0, 40, 2, 1, 2, 106, 5100, 0, 3, 106, 3060, 0, 3, 106, 7140, 0, 3, 106, 3100, 0, 3, 106, 7100, 0, 40, 2,
		  106, 3060, 0, 3, 106, 3080, 0, 3, 106, 3100, 0, 3, 106, 5120, 0, 3, 106, 7140, 0, 3, 106, 7120, 0, 3, 106,
		  7100, 0, 3, 106, 5080, 0, 30, 1, 2, 107, 60, 0, 3, 107, 161, 0, 3, 107, 75, 0, 3, 107, 146, 0, 40, 2, 107,
		  50, 0, 3, 107, 60, 0, 3, 107, 70, 0, 3, 107, 80, 0, 3, 107, 151, 0, 3, 107, 161, 0, 3, 107, 171, 0, 3, 107,
		  181, 0, 30, 106, 6080, 0, 4, 106, 8110, 0, 4, 106, 9140, 0, 4, 106, 6140, 0, 4, 106, 8150, 0, 4, 106, 4110,
		  0, 4, 106, 3080, 0, 4, 106, 4070, 0, 30, 1, 4, 108, 30, 0, 3, 108, 70, 0, 3, 2, 0, 50, 108, 121, 108, 131,
		  108, 141, 108, 151, 108, 161, 108, 171, 108, 181, 0, 50, 1, 8, 107, 5100, 0, 1, 2, 0, 50, 1, 6, 105, 5100,
		  2, 0, 70, 1, 2, 106, 4075, 2, 0, 20, 1, 2, 106, 6125, 2, 0, 20, 1, 2, 106, 6095, 2, 0, 20, 1, 2, 106, 4105,
		  2, 0, 50, 1, 2, 105, 40, 0, 3, 105, 141, 0, 3, 108, 30, 0, 3, 108, 171, 0, 3, 108, 131, 0, 3, 108, 70, 0, 3,
		  107, 171, 0, 3, 107, 70, 0, 3, 106, 4080, 0, 3, 106, 6120, 0, 3, 106, 4100, 0, 3, 106, 6100, 0, 50, 2,
		  KIND_SEQ_END },

		{ 0, 10, 108, 121, 108, 131, 108, 141, 108, 151, 108, 161, 108, 171, 108, 181, 0, 50, 1, 8, 107, 5100, 0, 1,
		  2, 0, 50, 1, 6, 105, 5100, 2, 0, 70, 1, 2, 106, 4075, 2, 0, 20, 1, 2, 106, 6125, 2, 0, 20, 1, 2, 106, 6095,
		  2, 0, 20, 1, 2, 106, 4105, 2, 0, 50,
		  KIND_SEQ_END },

		{ 0, 10, 106, 4100, 106, 6100,
		  KIND_SEQ_END }

	} ;

	protected int ixSeqTab;         //シーケンス表のindex
	protected int cntSeqWait;       //シーケンス用ウェイトカウンタ

	/**
	 * Only one for/loop level works, because there is a single saved index and a single counter.
	 */
	protected int svIxSeqTab;       //SEQループ用indexバックアップ
	protected int cntSeqLoop;

	private boolean flgStop;
	private Game main;
	private MoveSprite ms;

	//コンストラクタ
	public Stage( Applet argApplet ){
		main = (Game)argApplet;
		init();
	}

	public void init(){
		init( 0 );
	}

	public void init( int argStageNo ){

		//Sｅｑ
		ixSeqTab = 0;
		cntSeqWait = 0;
		// argStageNo must index a row of table, 0 to 2.
		SeqTable = table[argStageNo];
	}

	/*******************************************************************************
	ｕｐｄａｔｅ　テーブルを１ステップ進める
	*******************************************************************************/
	public void update(){

		// A wait of N skips N frames: the counter goes from N to 0 over N calls, and the next
		// command runs on the call after that.
		if( cntSeqWait <= 0 ){
			switch( SeqTable[ixSeqTab] ){
				case KIND_SEQ_WAIT:          //Ｗａｉｔ
					ixSeqTab++;
					cntSeqWait = SeqTable[ixSeqTab];
					ixSeqTab++;
					break;
				case KIND_SEQ_FOR:             //Ｆｏｒ
					ixSeqTab++;
					cntSeqLoop = SeqTable[ixSeqTab];
					ixSeqTab++;
					svIxSeqTab = ixSeqTab;
					break;
				case KIND_SEQ_LOOP:             //ｌｏｏｐ
					// The body repeats count times: for "1, 4" it runs on the first pass and on
					// three jumps back while the counter goes 3, 2, 1, then it falls through at 0.
					cntSeqLoop--;
					if ( cntSeqLoop <= 0 ){
						ixSeqTab++;
					} else {
						ixSeqTab = svIxSeqTab;
					}
					break;
				case KIND_SEQ_STOP:             //停止
					if( flgStop ){   //　停止中はその場で待機
						cntSeqWait=0;
						return;
					}else{           //　次へ進む
					  ixSeqTab++;
					  break;
					}
				case KIND_SEQ_END:              //終了
					// The index is not advanced, so every frame re-checks until all sprites have
					// stopped.
					if( main.msm.isEndOk() )
						main.endGame();
					break;
				default:             // それ以外＝種別ＩＤ＋パラメータ
					// Arguments are evaluated left to right: the kind is read and the index is
					// stepped past it before ixSeqTab is passed, so the parameters start right
					// after the kind. StartItem returns the index after them, or the kind's own
					// index when no sprite is free, which repeats the command on the next frame.
					ixSeqTab = main.msm.StartItem( //ｍｓｍで起動し、次のindexを受け取る
							                SeqTable[ixSeqTab++] ,
							                SeqTable , ixSeqTab );
					break;
			}

			//テーブル末尾を越えたらゲーム終了
			if( ixSeqTab >= SeqTable.length )
				main.endGame();

		} else {
			cntSeqWait--;
		}
	}

}
