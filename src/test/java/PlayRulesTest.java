/*
 * Checks the rules that play relies on by calling game parts directly: stage table timing, retried
 * spawns, animation control codes, key handout and level bounds, and the lock slots' multipliers.
 * setUp leaves the game in play mode with the default stage, which most tests replace or bypass.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * プレイが頼る決まり：ステージ表の命令，空きのない種別の再試行，アニメーションの制御コード，
 * キーの割り当てと難易度，ロックの枠と倍率．
 */
public class PlayRulesTest extends Harness {

	@Before
	public void setUp() throws Exception {
		open();
		game.startGame();
	}

	int piyo(){
		int n = 0;
		for(MoveSprite m : game.piyoMs)
			if(m.isEnabled()) n++;
		return n;
	}

	@Test
	public void stageWaitsLoopsAndEndsWhenAllHaveStopped(){
		//3 フレーム待ち，２回：ひよこを出して 1 フレーム待つ，終了
		game.stage.SeqTable = new int[]{0, 3, 1, 2, 105, 50, 0, 1, 2, -1};
		// The first chick appears on frame 6 and the second on frame 10.
		frames(5);
		assertEquals(0, piyo());
		frames(1);
		assertEquals(1, piyo());
		frames(3);
		assertEquals(1, piyo());
		frames(1);
		assertEquals(2, piyo());
		frames(20);
		assertEquals(2, piyo());
		assertEquals(5, game.mode);
		// Play ends only once every chick has stopped.
		for(int i = 0; i < 300 && game.mode == 5; i++)
			game.runFrame();
		assertEquals(9, game.mode);
		assertEquals(0, piyo());
	}

	@Test
	public void spawnIsRetriedWhileTheKindHasNoFreeSprite(){
		for(MoveSprite m : game.piyoMs)
			m.start();
		// With every chick running, StartItem spawns nothing and returns 0.
		assertEquals(0, game.msm.StartItem(Game.KIND_MS_PIYO, new int[]{105, 50}, 1));
		game.stage.SeqTable = new int[]{105, 50, -1};
		frames(2);
		// The stage stays on the spawn entry while no chick is free. Once one is free, it moves
		// past the entry and its parameter.
		assertEquals(0, game.stage.ixSeqTab);
		game.piyoMs[3].stop();
		frames(1);
		assertEquals(2, game.stage.ixSeqTab);
		assertTrue(game.piyoMs[3].isEnabled());
	}

	String koma(int table[], int wait[], int entry, int n){
		BitmapMoveSprite s = new BitmapMoveSprite(game.piyoImage, table, wait, game, 0, 0);
		s.init();
		s.SetAnime(entry);
		s.start();
		String k = "";
		// The table entry is read before each update, so the first value is the entry frame.
		for(int i = 0; i < n; i++, s.update())
			k += table[s.ixTable];
		return k;
	}

	@Test
	public void animationJumpsBackOnControlCodesAndWrapsWithout(){
		assertEquals("000111000111", koma(game.piyoTable, game.piyoWait, 0, 12));
		assertEquals("222333222333", koma(game.piyoTable, game.piyoWait, 3, 12));
		assertEquals("0000011122200000", koma(game.ukiTable, game.ukiWait, 0, 16));
	}

	@Test
	public void keysAreHandedOutFreeFirstAndTheLevelStaysInBounds(){
		TouchKey t = new TouchKey("ABC");
		t.init(1);
		int a = t.getNextKeyNo(), b = t.getNextKeyNo(), c = t.getNextKeyNo();
		// Three draws from three keys cover all of them: bits 1|2|4 = 7.
		assertEquals(7, (1 << a) | (1 << b) | (1 << c));
		t.lostKeyNo(b);
		// Only b is free, so it must come back.
		assertEquals(b, t.getNextKeyNo());
		assertTrue(t.getNextKeyNo() < 3);
		assertEquals(-1, game.touch.getKeyNo('P'));
		assertEquals('C', t.getKey(t.getKeyNo('C')));
		t.nanidoDown();
		assertEquals(1, t.getNanido());
		t.init(9);
		t.nanidoUp();
		assertEquals(9, t.getNanido());
		t.nanidoDown();
		assertEquals(8, t.getNanido());
	}

	@Test
	public void sixLockSlotsScoreOneToThirtyTwoTimes() throws Exception {
		EnemyBMS e[] = new EnemyBMS[7];
		int key[] = new int[7];
		for(int i = 0; i < 7; i++){
			e[i] = (EnemyBMS)game.piyoMs[i];
			// Parameter 50 spawns at the left edge, half way down.
			e[i].init(new int[]{50}, 0);
			e[i].start();
			key[i] = (Integer)get(e[i], EnemyBMS.class, "keyNo");
			assertEquals(i < 6, e[i].lockon(key[i]));
		}
		//止まった敵は枠から外れ，空いた枠（x4）に入る
		e[2].stop();
		game.gunBms.update();
		assertTrue(e[6].lockon(key[6]));
		game.gunBms.Shoot();
		// Slot 2 (x4) is refilled by the seventh chick, so all six multipliers add up.
		assertEquals(100 * (1 + 2 + 4 + 8 + 16 + 32), game.score);
		for(int i = 0; i < 6; i++)
			assertEquals(1, game.ending.suuPoint[i]);
	}
}
