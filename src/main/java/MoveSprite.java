import java.awt.Graphics;

/**
 * 動くスプライトの基本クラス．x, y は中心，nx, ny は幅と高さの半分．
 */
public class MoveSprite {
	int x, y;
	int nx, ny;
	boolean enabled;
	boolean visible;
	//当たり判定の対象か
	boolean checked;

	//１フレームの移動量
	protected int vx, vy;
	//ステージ表から端を横切るときの速さ
	protected int speed;
	//残りフレーム数（0 なら時間で止まらない）
	protected int life;

	public void init(){
		vx = 0;
		vy = 0;
		life = 0;
	}

	/**
	 * ステージ表のパラメータ p = pm[ix] で出る位置を決め，次の index を返す．
	 * p < 1000: 左（p/100 == 0）か右（p/100 == 1）の端から，高さの p%100 % の所を speed で横切る．
	 * p >= 1000: 幅の (p/1000)/10，高さの (p%1000)/200 の所に出る．
	 */
	public int init(int pm[], int ix){
		// Example: p 121 is the right edge at 21% of the height. p 5100 is half the width and half
		// the height.
		int p = pm[ix];
		init();
		if(p < 1000){
			// Any hundreds digit other than 0 means the right edge.
			boolean left = (p / 100 == 0);
			// Starting half a sprite outside the edge makes it slide in. speed must be set before
			// this, or vx is 0.
			x = left ? -nx : GameApp.width + nx;
			y = GameApp.height * (p % 100) / 100;
			vx = left ? speed : -speed;
		}else{
			x = GameApp.width * (p / 1000) / 10;
			y = GameApp.height * (p % 1000) / 200;
		}
		// One table entry is consumed.
		return ix + 1;
	}

	public void start(){
		enabled = true;
		visible = true;
	}
	public void stop(){
		enabled = false;
		visible = false;
		checked = false;
	}
	public boolean isEnabled(){
		return enabled;
	}

	public void paint(Graphics g){}

	public void update(){
		if(enabled){
			x += vx;
			y += vy;
			// life 0 never stops the sprite by time.
			if(life > 0 && --life == 0) stop();
		}
	}

	//画面の外へ出たか
	protected boolean isOut(){
		// True only when the whole box has left the screen.
		return x < -nx || x > GameApp.width + nx || y < -ny || y > GameApp.height + ny;
	}

	//箱が重なっているか
	public boolean AtariHantei(int x2, int y2, int nx2, int ny2){
		// The test is strict, so boxes that only touch do not hit.
		return Math.abs(x - x2) < nx + nx2 && Math.abs(y - y2) < ny + ny2;
	}
	public boolean AtariHantei(MoveSprite ms){
		return AtariHantei(ms.x, ms.y, ms.nx, ms.ny);
	}

	//画像から大きさを決める（画像を持つスプライトで定義）
	public void SetWidthHeight(){}
}
