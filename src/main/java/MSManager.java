/*
 * Keeps a fixed pool of up to 100 MoveSprite objects, each tagged with a kind number, and drives
 * them as a group. Sprites are registered once with addItem and then reused: a start request picks
 * the first disabled sprite of the requested kind, initialises it from an int parameter array and
 * starts it. Each frame, update and paint run over the registered sprites in registration order,
 * while the hit tests scan them in reverse.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

/*******************************************************************************
 *  複数のＭｏｖｅＳｐｒｉｔｅを管理するクラス
*******************************************************************************/
public class MSManager{

	protected final static int fnlMSSuu = 100;//ＭｏｖｅＳｐｒｉｔｅの最大登録数
	/**
	 * Parallel arrays: slot i holds a sprite and its kind, and only slots below msCount are in
	 * use.
	 */
	protected MoveSprite ms [] = new MoveSprite[fnlMSSuu];
	protected int msKind[] = new int[fnlMSSuu];

	//ＭｏｖｅＳｐｒｉｔｅの最大使用数をセット
	protected int msCount;

	private Game main;
	private BitmapMoveSprite bms;
	private EnemyBMS ene;
	private HahenMS hahen;

	//ＭｏｖｅＳｐｒｉｔｅ配列は生成時に最大数分確保し、登録時に
	//どこまでの要素を使用するかをｍｓＣｏｕｎｔにセットするやりかた。
	public MSManager( Applet argApplet ){
		main = (Game)argApplet;
		msCount = 0;
	}

	/**
	 * Appends every element with the same kind, and elements that would go past fnlMSSuu are
	 * dropped without notice.
	 */
	public void addItem( MoveSprite argMs[] , int argKind){
		for( int i = 0; i < argMs.length; i++ ){
			if( msCount < fnlMSSuu ){
				ms[ msCount ] = argMs[ i ];
				msKind[ msCount ] = argKind;
				msCount++;
			}
		}
	}

	public void addItem( MoveSprite argMs , int argKind ){
		ms[msCount] = argMs;
		msKind[msCount] = argKind;
		msCount ++;
	}

	public void StopItems(){
		for( int i = 0; i < msCount; i++ )
			if( ms[ i ].isEnabled() )
				ms[ i ].stop();
	}

	//空き要素のＭｏｖｅＳｐｒｉｔｅを取得
	public MoveSprite getStartItem( int argKind ){

		// Returns the first registered sprite of that kind that is not enabled, so a kind whose
		// sprites are all running yields null and the caller must skip the request.
		for( int i = 0; i < msCount; i++ )
			if( ( msKind[i] == argKind ) && ( !ms[i].isEnabled() ) )
				return ms[i];
		return null;
	}

	//配列版、配列の先頭で指定するとパラメータが全て入ってしまうＶｅｒ
	public int StartItem( int argKind , int argPm[] , int argIx ){

		// init reads parameters from argPm starting at argIx and returns the index after the last
		// one it used, which is passed back so a table reader can continue there.
		for( int i = 0; i < msCount; i++ ){
			if
				( ( msKind[i] == argKind ) && ( !ms[i].isEnabled() ) ){
					int tmpIx = ms[i].init( argPm , argIx );
					ms[i].start();
					return tmpIx;
			}
		}
		// With no free sprite the result is argIx-1, which is the index of the kind entry itself
		// when called from a table, so the reader retries the same command later; the fixed-size
		// overloads then return -1.
		return argIx-1;
	}

	//１個版
	public int StartItem( int argKind ){
		// A single zero parameter is supplied to init.
		return StartItem( argKind , new int[1] , 0 );
	}

	//３個版
	public int StartItem( int argKind , int ix1 , int ix2 , int ix3 ){
		int tmpPm [] = new int[3];
		tmpPm [0]= ix1;
		tmpPm [1]= ix2;
		tmpPm [2]= ix3;
		return StartItem( argKind , tmpPm , 0 );
	}

	//４個版
	public int StartItem( int argKind , int ix1 , int ix2 , int ix3 , int ix4 ){
		int tmpPm [] = new int[4];
		tmpPm [0]= ix1;
		tmpPm [1]= ix2;
		tmpPm [2]= ix3;
		tmpPm [3]= ix4;
		return StartItem( argKind , tmpPm , 0 );
	}

	//９個版
	public int StartItem( int argKind
						, int ix1 , int ix2 , int ix3 , int ix4 , int ix5
						, int ix6 , int ix7 , int ix8 , int ix9 ){
		int tmpPm [] = new int[9];
		tmpPm [0]= ix1;
		tmpPm [1]= ix2;
		tmpPm [2]= ix3;
		tmpPm [3]= ix4;
		tmpPm [4]= ix5;
		tmpPm [5]= ix6;
		tmpPm [6]= ix7;
		tmpPm [7]= ix8;
		tmpPm [8]= ix9;
		return StartItem( argKind , tmpPm , 0 );
	}

	public void paint( Graphics argGc){
		for( int i = 0; i < msCount; i++ )
			ms[i].paint(argGc);
	}

	//ａｃｔの計算
	public void update(){

		for( int i = 0; i < msCount; i++ )
			ms[i].update();
	}


	public boolean lockon( int argKeyNo ){

		boolean tmpFlg = false;

		// Every enemy is asked, even after one has matched, so each one gets its lockon call; the
		// result is true if any of them accepted the key.
		for( int i = 0; i < msCount; i++ )
			if(
				( ms[i] instanceof EnemyBMS ) &&
				( ((EnemyBMS)ms[i]).lockon( argKeyNo ) )
			)
				tmpFlg = true;
		return tmpFlg;
	}

	//全ＭｏｖｅＳｐｒｉｔｅが停止しているか
	public boolean isEndOk(){

		boolean tmpFlg = true;

		for( int i = 0; i < msCount; i++ ){
			if( ms[i].isEnabled() )
				tmpFlg = false;
		}
		return tmpFlg;
	}

	//射撃チェック用
	public boolean ShootCheckOnly( int x1,int y1,int x2,int y2 ){

		// Scans backwards from the last registered sprite, so among overlapping sprites the one
		// painted last is hit first; only sprites with checked set take part.
		for( int i = msCount-1; i >= 0; i-- ){
			if ( ( ms[i].checked ) &&
				 ( ms[i].AtariHantei( x1, y1, x2, y2 ) ) )
				return true;
		}
		return false;
	}

	public MoveSprite getAtariMs( int x1,int y1,int x2,int y2 ){

		for( int i = msCount-1; i >= 0; i-- ){
			if ( ( ms[i].checked ) &&
				 ( ms[i].AtariHantei( x1, y1, x2, y2 ) ) )
					return ms[i];
		}
		return null;
	}

	public MoveSprite getAtariMs( MoveSprite bmAtari ){

		for( int i = msCount-1; i >= 0; i-- ){
			if ( ( ms[i].checked ) &&
				 ( ms[i].AtariHantei( bmAtari ) ) )
					return ms[i];
		}
		return null;
	}

	public EnemyBMS getAtariEnemy( int x1,int y1,int x2,int y2 ){
		for( int i = msCount-1; i >= 0; i-- ){
			if ( ms[i] instanceof EnemyBMS ){
				ene = (EnemyBMS)ms[i];
				// Only enemies with a positive getLockToDefence value count as hit, and the match
				// is also left in the ene field.
				if ( ( ene.checked ) &&
					 ( ene.AtariHantei( x1, y1, x2, y2 ) ) &&
					 ( ene.getLockToDefence() > 0 ) )
					return ene;
			}
		}
		return null;
	}

	public EnemyBMS getAtariEnemy( MoveSprite bmAtari ){
		for( int i = msCount-1; i >= 0; i-- ){
			if ( ms[i] instanceof EnemyBMS ){
				ene = (EnemyBMS)ms[i];
				if ( ( ene.checked ) &&
					 ( ene.AtariHantei( bmAtari ) ) &&
					 ( ene.getLockToDefence() > 0 ) )
					return ene;
			}
		}
		return null;
	}

	//破片を全方向へ均等に飛ばす
	public void makeHahen( int ix , int iy , int mx , int my , Color tmpColor , int hahenSuu ){

		double tmpAng = 0;
		// Splits the circle evenly: 8 fragments give steps of PI/4, at angles 0 to 7PI/4, and a
		// count of zero makes no fragments.
		double speedAng = (Math.PI*2)/hahenSuu;

		for( int i = 0; i < hahenSuu; i++ ){
			makeHahen1( ix, iy , tmpAng );
			tmpAng += speedAng;
		}
	}

	private void makeHahen1(int ix,int iy,double tmpAng){

		// Fragments come from the KIND_MS_HAHEN pool. When the pool runs out, the remaining fragments
		// are skipped, so fewer than requested may appear.
		hahen = (HahenMS)getStartItem( Game.KIND_MS_HAHEN );
		if( hahen != null ){
			hahen.init( ix , iy , tmpAng );
			hahen.start();
		}
	}

}
