/*
 * A sprite that moves as MoveSprite does and steps through a frame table, showing each image for
 * its wait count.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;

/**
 * 画像のアニメーションで動くスプライト．
 * table はコマの画像の番号，wait はそのコマのフレーム数．負の値は同じ位置にある制御コードで，
 * table が -1 のとき wait の -n だけ前のコマへ戻る．制御コードのない表は最後から最初へ戻る．
 */
public class BitmapMoveSprite extends MoveSprite {
	protected Image bmp[];
	protected int table[];
	protected int wait[];
	protected Applet apl;
	//今のコマと，その残りフレーム数
	protected int ixTable;
	protected int cntWait;

	BitmapMoveSprite(Image bmp[], int table[], int wait[], Applet apl, int x, int y){
		this.bmp = bmp;
		this.table = table;
		this.wait = wait;
		this.apl = apl;
		this.x = x;
		this.y = y;
	}

	public void init(){
		super.init();
		SetAnime(0);
	}

	//アニメーションを表の ix 番目から始める
	public void SetAnime(int ix){
		ixTable = ix;
		cntWait = wait[ix];
	}

	public void start(){
		super.start();
		// Once started, the sprite becomes a collision target.
		checked = true;
	}

	public void update(){
		super.update();
		// Example: table {0,1,-1} with wait {3,3,-2} shows image 0 for three frames and image 1
		// for three. The control code then sends it back two entries to the start.
		if(enabled && --cntWait <= 0){
			ixTable++;
			if(ixTable >= table.length) ixTable = 0;
			if(table[ixTable] < 0) ixTable += wait[ixTable];
			cntWait = wait[ixTable];
		}
	}

	public void paint(Graphics g){
		if(visible)
			g.drawImage(bmp[table[ixTable]], x - nx, y - ny, apl);
	}

	public void SetWidthHeight(){
		nx = bmp[0].getWidth(apl) / 2;
		ny = bmp[0].getHeight(apl) / 2;
	}
}
