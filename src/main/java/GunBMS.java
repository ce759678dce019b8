/*
 * The player's gun. It keeps up to six locked enemies in slots, fires at all of them on Shoot(),
 * and draws lock boxes, beams to the shot points, and its own polygon. Slot order sets the score:
 * each hit adds AtariGun(BASE_SCORE), and the tests show slot n earns 100 times 2^n. update()
 * frees the slots of stopped enemies so later locks can reuse them.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * プレイヤーの銃．ロックオンした敵を Shoot() でまとめて撃つ．
 * ロックの枠は６つで，n 番目の枠の敵は 2^n 倍の点になる．
 */
public class GunBMS extends MoveSprite {
	//タイトルでの拡大（paint(g, true) で 1 + zoom 倍）
	double zoomX, zoomY;

	private Polygon poly;
	private Color color;
	private Game main;

	static final int SUU_LOCK = 6;
	private EnemyBMS lock[] = new EnemyBMS[SUU_LOCK];
	//撃った先（ShootEnd まで描く）
	private int shotX[] = new int[SUU_LOCK];
	private int shotY[] = new int[SUU_LOCK];
	private int suuShot;
	//１匹の基本点
	static final int BASE_SCORE = 100;

	private boolean tenmetsu;
	private int cnt;

	GunBMS(Polygon poly, Color color, Game main){
		this.poly = poly;
		this.color = color;
		this.main = main;
		Rectangle r = poly.getBounds();
		nx = r.width / 2;
		ny = r.height / 2;
	}

	//ロックを全部外す
	public void init(){
		super.init();
		for(int i = 0; i < SUU_LOCK; i++)
			lock[i] = null;
		suuShot = 0;
	}

	//空いている枠の番号，全部埋まっていれば -1
	public int lockon(EnemyBMS ene){
		// Fills the lowest free slot, so the slot numbers depend on which slots have been freed.
		for(int i = 0; i < SUU_LOCK; i++){
			if(lock[i] == null){
				lock[i] = ene;
				return i;
			}
		}
		return -1;
	}

	//枠の倍率（2 の何乗か）
	public int getBairitsu(int no){
		return no;
	}

	//ロックした敵を全部撃つ
	public void Shoot(){
		for(int i = 0; i < SUU_LOCK; i++){
			EnemyBMS ene = lock[i];
			if(ene != null){
				lock[i] = null;
				// Positions are kept for drawing the beams until ShootEnd resets the count.
				shotX[suuShot] = ene.x;
				shotY[suuShot] = ene.y;
				suuShot++;
				main.score += ene.AtariGun(BASE_SCORE);
				ene.lockoff();
			}
		}
	}

	public void ShootEnd(){
		suuShot = 0;
	}

	//何かが重なっている間は点滅する
	public void Tenmetsu(boolean on){
		tenmetsu = on;
	}

	public void update(){
		cnt++;
		//止まった敵は枠から外す
		for(int i = 0; i < SUU_LOCK; i++)
			if(lock[i] != null && !lock[i].isEnabled()) lock[i] = null;
	}

	public void paint(Graphics g){
		g.setColor(Color.red);
		for(int i = 0; i < SUU_LOCK; i++){
			EnemyBMS e = lock[i];
			if(e != null){
				//ロックの枠は敵へ向かって縮む
				int d = e.cntLock[0] * 2;
				// Each side sits 2*cntLock[0] pixels outside the enemy's box.
				g.drawRect(e.x - e.nx - d, e.y - e.ny - d, (e.nx + d) * 2, (e.ny + d) * 2);
			}
		}
		for(int i = 0; i < suuShot; i++)
			g.fillPolygon(homing(shotX[i], shotY[i]));
		// Bit 1 of the counter blinks the gun: two frames shown, then two hidden.
		if(!tenmetsu || (cnt & 2) == 0)
			paint(g, false);
	}

	public void paint(Graphics g, boolean zoom){
		double sx = zoom ? 1 + zoomX : 1;
		double sy = zoom ? 1 + zoomY : 1;
		Polygon p = new Polygon();
		for(int i = 0; i < poly.npoints; i++)
			p.addPoint(x + (int)(poly.xpoints[i] * sx), y + (int)(poly.ypoints[i] * sy));
		g.setColor(color);
		g.fillPolygon(p);
	}

	//polyHoming を銃から (tx, ty) へ伸ばした形：x は距離の百分率，y はそれに直角の向きの百分率
	private Polygon homing(int tx, int ty){
		// Example: with a target 200 to the right (dx=200, dy=0), vertex (50, 10) lands 100 right
		// of the gun and 20 below it.
		Polygon h = main.polyHoming;
		int dx = tx - x;
		int dy = ty - y;
		Polygon p = new Polygon();
		for(int i = 0; i < h.npoints; i++)
			p.addPoint(x + (dx * h.xpoints[i] - dy * h.ypoints[i]) / 100,
					   y + (dy * h.xpoints[i] + dx * h.ypoints[i]) / 100);
		return p;
	}
}
