/*
 * Defines an enemy sprite labeled with a key number, taken from main.touch and shown in a speech
 * bubble. Pressing the matching key locks it through main.gunBms, which returns a multiplier slot.
 * A gun hit either uses up defence or destroys the enemy, scoring score × 2^multiplier. start and
 * stop feed the Ending statistics and raise or lower difficulty through main.touch. Leaving the
 * screen gives the key back and stops the sprite.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class EnemyBMS extends BitmapMoveSprite
{
	EnemyBMS(Image bmp[], int table[], int wait[], Applet apl) {
		super(bmp, table, wait, apl, 0,0);
		main = (Game)apl;
		fuki = new Fukidashi(main.bigFont, main.bigFm);
	}

	public void init(){
		super.init();
		// This key is taken from the touch pool and handed back in lockoff.
		keyNo = main.touch.getNextKeyNo();
		fuki.init(" "+main.touch.getKey(keyNo)+" ", Color.white, Color.blue);
		fuki.start(true, 10000);
		locked = false;
		suuLock = 0;
		cntDefence = MAX_DEFENCE;
		for (int i=0; i<cntDefence; i++){
			cntLock[i] = -1;
		}
		atari = false;
		bai = 0;
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		paintKeyNo(g);
	}
	protected void paintKeyNo(Graphics g){
		if (visible)
			fuki.paint(g);
	}

	public void update() {
		if (enabled){
			// Each lock counter counts down to its floor of i+1. For example, the first lock goes
			// from 10 down to 1.
			for (int i=0; i<suuLock; i++){
				if (cntLock[i] > i+1)
					cntLock[i]--;
			}
			// The bubble follows the sprite, raised by ny.
			fuki.setPos(x,y-ny);
			fuki.update();
		}
		super.update();
		//画面から出たらキーを返して止まる
		if (enabled && isOut()){
			lockoff();
			stop();
		}
	}

	public boolean lockon(int key){
		if (enabled && ! locked){
			if (key == keyNo){
				// A result of -1 means the gun refused the lock, and the enemy stays unlocked.
				baiNo = main.gunBms.lockon(this);
				if (baiNo > -1){
					locked = true;
					cntLock[suuLock] = MAX_CNTLOCK + suuLock;
					suuLock++;
					fuki.stop();
					return true;
				}
			}
		}
		return false;
	}
	public void lockoff(){
		suuLock--;
		if (suuLock <= 0){
			locked = false;
		}
		main.touch.lostKeyNo(keyNo);
	}

	public int getSuuLocked(){
		return suuLock;
	}
	public int getLockToDefence(){
		// Example: cntDefence 0 and suuLock 1 give 0.
		return cntDefence - suuLock + 1;
	}

	public int AtariGun(int score){
		// While defence remains, a hit only uses it up. It makes smaller debris and scores 0.
		if (cntDefence > 0)
		{
			cntDefence--;
			main.msm.makeHahen(x, y, nx, ny, Color.pink, 3);
			main.soundPlay(1);
			return 0;
		}
		else
		{
			main.msm.makeHahen(x, y, nx, ny, Color.pink, 5);
			main.soundPlay(1);
			bai = main.gunBms.getBairitsu(baiNo);
			if (bai > 0){
				makeTokuten(bai);
			}
			atari = true;
			stop();		// オフ！！
			main.ending.addPoint(bai);
			// Example: bai 2 and score 100 return 400.
			return score * (1 << bai);
		}
	}

	protected void makeTokuten(int bai){
		toku = (TokutenSMS)main.msm.getStartItem(Game.KIND_MS_TOKUTEN);
		if (toku != null) {
			toku.init(bai,x,y);
			toku.start();
		}
	}

	public void start()
	{
		// Counts every started enemy as a character in the Ending hit statistics.
		main.ending.addCharaSuu();
		super.start();
	}
	public void stop()
	{
		// A destroyed enemy with multiplier BAI_UP raises difficulty. Any stop without a hit, such
		// as leaving the screen, lowers it.
		if (atari)
		{
			// だめーじ
			if (bai == BAI_UP)
				main.touch.nanidoUp();
		}else{
			main.touch.nanidoDown();
		}
		super.stop();
	}

	private boolean locked;
	private int suuLock;
	protected int cntDefence;
	protected static final int MAX_DEFENCE = 0;
	// ロックオンされてから撃つまでのカウンタ
	protected int[] cntLock = new int[MAX_DEFENCE + 1];
	protected static final int MAX_CNTLOCK = 10;
	protected int baiNo;
	private   int keyNo;

	protected Fukidashi fuki;
	private Game main;
	private TokutenSMS toku;

	private boolean atari;
	private int bai;
	private static final int BAI_UP    = 1;
}
