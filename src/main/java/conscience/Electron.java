package conscience;

import java.awt.Color;

import robocode.AdvancedRobot;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

/**
 * Electron - a robot that circles its target while tracking it with gun and radar.
 */
public class Electron extends AdvancedRobot
{
	boolean forward = true;
	
	/**
	 * run: Electron's default behavior
	 */
	public void run() {
		setBodyColor(Color.red);
		
		// Robot main loop
		while(true) {
			setTurnRight(10);		//makes the Robot turn infinitely		
			setTurnGunRight(20);
			// This call blocks until the radar turn ends, and that is when the two queued set
			// calls run, so each pass re-issues all three turns.
			turnRadarRight(45);
			
		}
	}

	/**
	 * onScannedRobot: What to do when you see another robot
	 */
	public void onScannedRobot(ScannedRobotEvent e) {

		if(forward)				//if true...
		{
		setAhead(20);			//moves forward
		}
		else{
		setBack(20);			//elese moves backwards
		}
		
		// Not normalized; heading 350 plus bearing 20 gives 370, which the normalizing calls below
		// bring into the -180 to 180 range.
		double absoluteBearing = getHeading() + e.getBearing();
		
		//Calculates the unnormalized direction to turn the gun, and normalizes it...
		double bearingFromGun =
		Utils.normalRelativeAngleDegrees(
		absoluteBearing - getGunHeading());
		
		//Calculates the unnormalized direction to turn the radar, and normalizes it...
		double bearingFromRadar = 
		Utils.normalRelativeAngleDegrees(
		absoluteBearing - getRadarHeading());
		
		//Angle offset used to circle the target; NaN when the target is too close
		double angleOffset = Math.asin(114.5450131316623 / e.getDistance());
		
		//To make sure that when angleOffset equals NaN, no code executes...
		if(!Double.isNaN(angleOffset))
			{
				// asin returns radians, 0 to about 1.57 for a positive distance, so angleOffset * 100 adds
				// up to about 157 degrees to a bearing in degrees.
				if(forward)			//if forward is true...
				{	 
				//...sets a new turn right based on angleOffset and the angle of which the robot is traveling.
				setTurnRight(Utils.normalRelativeAngleDegrees(e.getBearing() + (angleOffset * 100)));  
				}
				else
				{
				// Moving backwards, the body must face away from the travel direction, so the turn
				// is mirrored and shifted by 180 degrees.
				setTurnRight(Utils.normalRelativeAngleDegrees(e.getBearing() - (angleOffset * 100) + 180));
				}
			}
			//turns the gun right by bearingFromGun
			setTurnGunRight(bearingFromGun);
			
			//turns the radar by bearingFromRadar, and a slight modification of angle.
			setTurnRadarRight(bearingFromRadar * 2.1);
			
			//if the bearing is below 3 and the gun heat is at 0, fire...
			if (Math.abs(bearingFromGun) <= 3 && getGunHeat() == 0 ) {
			
				//fires with a power of 1...
				fire(1);
			}
	}
	
	/**
	 * Flips the driving direction after any collision, so the next scan drives the other way.
	 */
	public void reverse()			//method named reverse
	{	     
	   if(forward)					//is forward true?
	   {		
	   forward = false;				//if true change to false
	   }
	   else{						//else 
	   forward = true;				//change to true
	   }
	 }

	/**
	 * onHitRobot:  What to do when you're robot collides with another robot.
	 */
	public void onHitRobot(HitRobotEvent e) {
		reverse();
	}

	/**
	 * onHitWall: What to do when you hit a wall
	 */
	public void onHitWall(HitWallEvent e) {
		reverse();
	}	
	
}
