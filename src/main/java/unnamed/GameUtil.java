/*
 * Global game state shared through static fields: the current game state, item flags, health,
 * experience, level and upgrade values, and the screen size that GameCanvas fills in. It also
 * supplies the shared small system font, PNG loading, fixed-point sine and cosine for whole
 * degrees, and a bounded random integer.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameUtil {
    public static int        gameState           = 1;

    public static int        afterTalk           = 1;

    public static boolean    hasMedkit           = true;
    public static boolean    hasBomb             = true;
    public static boolean    hasShield           = true;

    public static int        health              = 0;
    public static int        experience          = 0;
    public static int        weapon;

    public static int        playerLevel         = 1;
    public static int        upgradePoints       = 0;

    public static boolean    paused              = false;

    public static int[]      weaponLevels        = new int[3];
    public static int[]      upgradeProgress     = new int[3];

    public final static Font font                = Font.getFont(Font.FACE_SYSTEM,
                                                         Font.STYLE_PLAIN,
                                                         Font.SIZE_SMALL);
    public static final int fontHeight          = font.getHeight();

    public static int        screenWidth;
    public static int        screenHeight;
    public static int        playHeight;

    public static Image loadImage(String name) {
        Image i = null;
        try {
            // Loads "/name.png" from the JAR root. On any failure it prints the error and returns
            // null, so callers get null rather than an exception.
            i = Image.createImage("/" + name + ".png");
        } catch (Exception e) {
            System.out.println("----------------"+e);
        }
        return i;
    }

    // Lookup tables hold one value per degree, scaled by 1048576
    public final static int sinScaled(int angle)
    {
        // The table covers 0 to 90 degrees, and the other quadrants fold onto it. The sign is
        // negated for 0 to 180, so angle 30 gives -SINES[30] = -524046 and angle 210 gives
        // SINES[30] = +524046.
        final int[] SINES = {1,   18290,   36576,   54850,   73107,   91343,  109550, 127724, 145860  ,163950,   181991  ,199977,  217902, 235760,  
        		253547,  271257,  288884,  306423, 323868, 341216, 358459, 375594, 392614, 409514, 426290, 442937, 459448, 475820, 492047, 508124, 524046, 539810,
                555408, 570838, 586094, 601172, 616067, 630774 ,645289, 659609, 673727, 687640, 701344, 714835, 728108, 741159, 753985, 766582, 778945, 791072, 
                802957, 814598, 825992, 837134, 848021, 858650 ,869018, 879121, 888957, 898523, 907814, 916830, 925567, 934022, 942193, 950077, 957672, 964976,
                971986, 978700, 985116, 991233, 997048,1002559,1007766,1012666,1017257,1021540,1025511,1029170,1032516,1035548,1038265,1040665,1042750,1044516,
                1045965,1047096,1047908,1048401,1048575};
        int sine;

        // Angle must lie in 0..360; any other value indexes outside the table and throws.
        if (angle >= 0 && angle <= 90) {
            sine = -SINES[angle];
        } else if (angle > 90 && angle <= 180) {
            sine = -SINES[180 - angle];
        } else if (angle > 180 && angle <= 270) {
            sine = SINES[angle - 180];
        } else
            sine = SINES[360 - angle];

        return sine;
    }

    public final static int cosScaled(int angle)
    {
        final int[] COSINES = {1048576,1048416,1047937,1047140,1046024,1044589,1042837,1040767,1038381,1035679,1032661, 1029330,1025685,1021728,1017460,1012882,  
        		1007996,1002804,997306,991505,985402,978999,972299,965302,958012,950430,942559,934401,925959,917235,908232,898953,889400,879576,869485,859129,848512,
                837636,826506,815124,803494,791619,779504,767151,754565, 741750,728709,715445,701965,688270,674366,660257,645947,631441,616742,601856,586786,571538,556116,
                540525,524770,508854,492784,476564,460199,443693,427053, 410283,393388,376373,359244,342005,324663,307221,289686,272063,254357,236574,218719,200797,182814,
                164775,146686,128553, 110381,92175,73940,55684,37410,19125,835 };
        // Uses the usual signs, unlike sinScaled: angle 120 gives -COSINES[60] = -524770, and
        // angle 300 gives +COSINES[60].
        if (angle >= 0 && angle <= 90) {
            return COSINES[angle];
        } else if (angle > 90 && angle <= 180) {
            return -COSINES[180 - angle];
        } else if (angle >= 180 && angle <= 270) {
            return -COSINES[angle - 180];
        } else
            return COSINES[360 - angle];
    }

    private static Random random;
    static {
    	font.charWidth('好');
    	random = new Random();
    }
    public static int randomRange(int min, int max) {
        // The unsigned shift makes the value non-negative before the modulo, so the result lies in
        // min..max inclusive. For randomRange(3, 5), the value mod 3 plus 3 gives 3, 4 or 5.
        // Requires max >= min, and max = min - 1 divides by zero.
        return ((random.nextInt() >>> 1) % (max + 1 - min)) + min;
    }

}
