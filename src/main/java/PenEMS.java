/*
 * A penguin enemy that crosses at width/75 pixels per frame (8 when the frame is 600 wide). Its
 * animation entry is picked by direction.
 */
import java.applet.Applet;
import java.awt.Image;

/**
 * ペンギン（種別 108）．端から速く横切る．
 */
public class PenEMS extends EnemyBMS {
	PenEMS(Image bmp[], int table[], int wait[], Applet apl){
		super(bmp, table, wait, apl);
		speed = GameApp.width / 75;
	}

	public int init(int pm[], int ix){
		ix = super.init(pm, ix);
		//右へは 0,1 のコマ，左へは 0,2,3 のコマ
		SetAnime(vx > 0 ? 0 : 3);
		return ix;
	}
}
