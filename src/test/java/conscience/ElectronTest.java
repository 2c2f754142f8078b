/*
 * Plays Electron against a sitting duck in the Robocode engine, then checks its colour, starting
 * headings, orbit distance, bullets and reversals against the recorded turn snapshots. The
 * engine's callbacks fill the static turn list and results. battle() starts a new battle only when
 * the start positions change, so tests that share a layout reuse one battle. Index 0 in snapshots
 * and results is taken to be Electron.
 */
package conscience;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.*;

import org.junit.Test;

import robocode.BattleResults;
import robocode.control.RobotTestBed;
import robocode.control.events.*;
import robocode.control.snapshot.*;

/**
 * Rounds of Electron against sample.SittingDuck in the Robocode engine; a test a job.
 */
public class ElectronTest extends RobotTestBed<Electron>
{
	//Electron starts 70 px from the duck and faces it; the duck sits near the left wall
	static final String FACING = "(220,300,270), (150,300,0)";
	/**
	 * Start positions of the last battle run; null at first, so the first battle() call always
	 * runs one.
	 */
	static String at;
	static List<ITurnSnapshot> turns;
	static BattleResults results;

	public String getRobotName() { return "conscience.Electron*"; }
	public String getEnemyName() { return "sample.SittingDuck"; }
	public String getInitialPositions() { return at; }

	protected void beforeInit() {
		super.beforeInit();
		System.setProperty("ROBOTPATH", "classes");
	}

	public void onTurnEnded(TurnEndedEvent e) { turns.add(e.getTurnSnapshot()); }
	public void onBattleCompleted(BattleCompletedEvent e) { results = e.getIndexedResults()[0]; }

	/**
	 * Runs the before, run and after cycle by hand; the cache is static because JUnit builds a new
	 * instance for each test.
	 */
	List<ITurnSnapshot> battle(String positions) {
		if (!positions.equals(at)) {
			at = positions;
			turns = new ArrayList<ITurnSnapshot>();
			before();
			run();
			after();
		}
		return turns;
	}

	@Test
	public void searchIsRedAndTurnsBodyGunAndRadar() {
		IRobotSnapshot first = battle(FACING).get(0).getRobots()[0];
		assertEquals(Color.red.getRGB(), first.getBodyColor());
		// After the first turn, from a start heading of 270, body, gun and radar have turned by
		// 10, 30 and 75 degrees.
		assertEquals(280, Math.toDegrees(first.getBodyHeading()), 0.01);
		assertEquals(300, Math.toDegrees(first.getGunHeading()), 0.01);
		assertEquals(345, Math.toDegrees(first.getRadarHeading()), 0.01);
	}

	@Test
	public void circlesTheDuckAtASteadyDistance() {
		//from the top wall, with the duck below to the right, Electron backs off and turns left, the short way
		for (String start : new String[] { "(43,582,330), (126,434,0)", FACING })
			for (ITurnSnapshot t : battle(start)) {
				IRobotSnapshot[] r = t.getRobots();
				// Skips the approach before turn 150 and every turn after the duck dies; the
				// distance must stay between 145 and 151.
				if (t.getTurn() >= 150 && r[1].getState().isAlive())
					assertEquals(148, Math.hypot(r[0].getX() - r[1].getX(), r[0].getY() - r[1].getY()), 3);
			}
	}

	@Test
	public void destroysTheDuckWithPowerOneBulletsThatAllHit() {
		Set<Integer> fired = new HashSet<Integer>(), hit = new HashSet<Integer>();
		for (ITurnSnapshot t : battle(FACING))
			for (IBulletSnapshot b : t.getBullets())
				if (b.getOwnerIndex() == 0) {
					assertEquals(1, b.getPower(), 0);
					fired.add(b.getBulletId());
					if (b.getVictimIndex() == 1)
						hit.add(b.getBulletId());
				}
		// Equal sets mean every bullet Electron fired named the duck as its victim.
		assertEquals(fired, hit);
		assertTrue(results.getBulletDamage() > 0);
		assertEquals(1, results.getFirsts());
	}

	@Test
	public void drivesTheOtherWayAfterEachHit() {
		double direction = 1;
		boolean hit = false;
		int walls = 0, robots = 0;
		for (ITurnSnapshot t : battle(FACING)) {
			IRobotSnapshot electron = t.getRobots()[0];
			RobotState state = electron.getState();
			if (state.isHitWall() || state.isHitRobot()) {
				assertFalse("hit again before moving away", hit);
				hit = true;
				walls += state.isHitWall() ? 1 : 0;
				robots += state.isHitRobot() ? 1 : 0;
			}
			else if (electron.getVelocity() != 0) {
				//the direction changes after a hit, and only then
				assertEquals(hit, Math.signum(electron.getVelocity()) != direction);
				direction = Math.signum(electron.getVelocity());
				hit = false;
			}
		}
		// The battle must include at least one robot collision and two wall collisions.
		assertTrue(robots >= 1 && walls >= 2);
	}
}
