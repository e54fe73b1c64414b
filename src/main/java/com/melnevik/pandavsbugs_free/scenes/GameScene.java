/*
 * Runs one round of the panda game as an AndEngine scene. The constructor stacks these children in
 * order: a touch-catching background, two parallax layers, a tree, an attack button, an exit
 * button, the panda, and the clock and score digits. Swipes on the background become panda moves
 * and a scroll direction, the attack button drives attacks and combo scoring, and the exit button
 * pauses the round and opens the finish scene. Each frame, onManagedUpdate clamps the elapsed time
 * and arms named Counter timers that spawn bugs, tick the clock and hide the combo banner. It then
 * advances the background, the timers, each bug and the panda. PandaAction and BackgroundMove are
 * shared state that the touch handlers write and the update loop reads.
 */
package com.melnevik.pandavsbugs_free.scenes;

import android.app.Activity;

import com.cydezo.ratemodule.RateModule;
import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.BaseBug;
import com.melnevik.pandavsbugs_free.classes.Rectangle;
import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.counter.Counter;
import com.melnevik.pandavsbugs_free.object.BugBlue;
import com.melnevik.pandavsbugs_free.object.BugOrange;
import com.melnevik.pandavsbugs_free.object.BugPink;
import com.melnevik.pandavsbugs_free.object.BugRedYellow;
import com.melnevik.pandavsbugs_free.object.Panda;
import com.melnevik.pandavsbugs_free.scenes.game_scene.Finished;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class GameScene extends Scene {
    public static ArrayList<Rectangle> bugList = new ArrayList<Rectangle>();
    private PandaGameActivity mActivity;
    /**
     * Swipe direction derived from a touch-down/touch-up pair; Null means the gesture is ignored
     * as a tap, a too-short move or a blocked move.
     */
    private enum ActionPosition{
        LeftX,
        RightX,
        UpY,
        DownY,
        Null
    }

    /**
     * Last swipe result, written on touch-up and read by validateAction right after.
     */
    private ActionPosition mActionPosition;
    /**
     * Touch-down point in the background sprite's local coordinates, kept until the matching
     * touch-up so the swipe length can be measured.
     */
    private float moveX=0.0f,moveY=0.0f;


    /**
     * Mutually exclusive states for BackgroundMove, compared with == rather than used as bit
     * masks; process returns to STOP when a limit is reached.
     */
    private final int BACKGROUND_MOVE_LEFT = 2;
    private final int BACKGROUND_MOVE_RIGHT = 4;
    private final int BACKGROUND_MOVE_UP = 8;
    private final int BACKGROUND_MOVE_DOWN = 16;
    private final int BACKGROUND_MOVE_STOP = 32;
    /**
     * Scroll limits: BACK_ONE_Y and BACK_TWO_Y bound the downward scroll, BACK_TWO_X the leftward
     * one, BACKGROUND_ONE_X and BACKGROUND_TWO_X the rightward one, and BACKGROUND_TWO_Y the
     * upward one; BACKGROUND_ONE_X is also the starting x of both layers.
     */
    private final float BACK_ONE_Y = -150;
    private final float BACK_ONE_X = 0;
    private final float BACKGROUND_ONE_X = -30;
    private final float BACK_TWO_Y = -250;
    private final float BACK_TWO_X = -18;
    private final float BACKGROUND_TWO_Y = -90;
    private final float BACKGROUND_TWO_X = 0;
    /**
     * Current positions of the two parallax layers, seeded from the sprites after they are created
     * and changed only by process.
     */
    private float mvOneX = 0;
    private float mvOneY = 0;
    private float mvTwoX = 0;
    private float mvTwoY = 0;

    /**
     * Values stored in PandaAction; the touch handlers set them and onManagedUpdate maps each one
     * to a Panda.Action.
     */
    private final int PANDA_MOVE_UP = 2;
    private final int PANDA_MOVE_DOWN = 4 ;
    private final int PANDA_ATTACK = 16;
    private final int PANDA_ACTION = 32;
    private final int PANDA_FLY = 64;
    private final int PANDA_NO_ACTION = 128;

    private Sprite backgroundRun = null;
    private Sprite backgroundSprite2 = null;

    public Sprite comboSprite;
    public Sprite numberSprite;
    public Sprite backgroundTree;
    public Sprite hitSprite;
    public Panda panda;
    /**
     * Right-hand anchor that createList reads implicitly; setScore and setTime set it before each
     * call.
     */
    private int mPositionX = 0;
    private int mPositionY = 0;

    /**
     * Current panda mode, one of the PANDA_ constants; it is 0 until the constructor sets
     * PANDA_ACTION.
     */
    private int PandaAction = 0;
    /**
     * Clock value shown by setTime, which displays it and then adds one.
     */
    private int mSecond = 0;


    /**
     * blockGame makes all three touch handlers ignore input; playGame false makes each update
     * discard bugs; pauseGame hides bugs and the panda and skips the rest of the update;
     * showSprite marks a visible combo banner.
     */
    public boolean blockGame = false;
    public boolean playGame = true;
    public boolean pauseGame = false;
    public boolean showSprite = false;


    /**
     * Live bugs; each one's list index is passed to its process call every frame.
     */
    public ArrayList<BaseBug> arrBug = new ArrayList<BaseBug>();
    /**
     * Named timers addBug, time and combo, each armed only when a counter of that name is not
     * already present.
     */
    private Counter mCounter = new Counter();
    /**
     * Milliseconds of play accumulated from clamped frame times, seeded from the saved seconds
     * parameter; it shortens the spawn delay and is passed to each bug.
     */
    private int timePassed = 0;
    private int BackgroundMove = BACKGROUND_MOVE_STOP;
    /**
     * Digit sprites currently attached for the clock and the score, kept so the next redraw can
     * detach them.
     */
    private ArrayList<Sprite> mTimeList;
    private ArrayList<Sprite> mScoreList;

    /**
     * Child order matters: background 0, near layer 1, far layer 2, tree 3, hit button 4, exit
     * button 5, because clickedSprite swaps the buttons by those fixed indices.
     */
    public GameScene(BaseGameActivity pActivity) {
        MainStatePanda.MainState = 0;
        mActivity = (PandaGameActivity)pActivity;

        mTimeList = new ArrayList<Sprite>();
        mScoreList = new ArrayList<Sprite>();

        // Full-screen touch catcher; it returns false so touches are not consumed and the buttons
        // above it still receive them.
        final Sprite backgroundSprite = new Sprite(-78, -150, PandaGameActivity.createResources.gameBackground, PandaGameActivity.inst.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(!blockGame){

                    // The gesture is handled on the update thread because it swaps sprites and
                    // changes panda and scroll state that onManagedUpdate reads.
                    mActivity.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (pSceneTouchEvent.getAction()){
                                case TouchEvent.ACTION_DOWN:
                                    moveY = pTouchAreaLocalY;
                                    moveX = pTouchAreaLocalX;
                                    break;
                                case TouchEvent.ACTION_UP:
                                    // Any release over the background puts both buttons back to
                                    // their unpressed tile 0, so a button left in its pressed tile
                                    // is reset when the finger lifts.
                                    clickedSprite(PandaGameActivity.createResources.gameHitTextureRegion,4,true);
                                    clickedSprite(PandaGameActivity.createResources.gameExitTextureRegion,5,true);
                                    mActionPosition = getActionPosition(moveX,moveY,pTouchAreaLocalX,pTouchAreaLocalY);
                                    // validateAction runs before the switch, so a swipe during a
                                    // vertical move first drops to NO_ACTION; Up and Down then
                                    // overwrite that, while Left and Right overwrite it only with
                                    // FLY for the listed PandaSetTree values.
                                    validateAction();
                                    switch (mActionPosition){
                                        case LeftX:
                                            BackgroundMove = BACKGROUND_MOVE_LEFT;
                                            panda.goActionPanda(getScene(), Panda.Action.Left);
                                            // A left swipe starts a flight only from tree
                                            // positions 2 or 8; a right swipe uses 4 or 16.
                                            switch (panda.PandaSetTree){
                                                case 2:
                                                case 8:
                                                    setPandaAction(PANDA_FLY);
                                                    break;
                                            }
                                            break;
                                        case RightX:
                                            BackgroundMove = BACKGROUND_MOVE_RIGHT;
                                            panda.goActionPanda(getScene(), Panda.Action.Right);
                                            switch (panda.PandaSetTree){
                                                case 4:
                                                case 16:
                                                    setPandaAction(PANDA_FLY);
                                                    break;
                                            }
                                            break;
                                        case UpY:
                                            BackgroundMove = BACKGROUND_MOVE_UP;
                                            panda.goActionPanda(getScene(), Panda.Action.Up);
                                            setPandaAction(PANDA_MOVE_UP);
                                            break;
                                        case DownY:
                                            BackgroundMove = BACKGROUND_MOVE_DOWN;
                                            panda.goActionPanda(getScene(), Panda.Action.Down);
                                            setPandaAction(PANDA_MOVE_DOWN);
                                            break;
                                        // Taps, short moves and blocked moves change nothing.
                                        case Null:
                                            break;
                                    }
                                    break;
                            }

                        }
                    });
                }
                return false;
            }
        };
        addSprite(backgroundSprite);

        backgroundRun = new Sprite(BACKGROUND_ONE_X, -130, PandaGameActivity.createResources.gamebackgroundOne, PandaGameActivity.inst.getVertexBufferObjectManager());
        addSprite(backgroundRun);
        mvOneX = backgroundRun.getX();
        mvOneY = backgroundRun.getY();

        backgroundSprite2 = new Sprite(BACKGROUND_ONE_X,BACKGROUND_TWO_Y, PandaGameActivity.createResources.gamebackgroundTwo, PandaGameActivity.inst.getVertexBufferObjectManager());
        backgroundSprite2.setScaleY(0.8f);
        addSprite(backgroundSprite2);
        mvTwoY = backgroundSprite2.getY();
        mvTwoX = backgroundSprite2.getX();

        backgroundTree = new Sprite(0, 0, PandaGameActivity.createResources.gameTree, PandaGameActivity.inst.getVertexBufferObjectManager());
        addSprite(backgroundTree);

        // Attack button at child index 4; it reacts only while panda.attacVisible is true and the
        // panda is not flying.
        hitSprite = new Sprite(670 , 360 , PandaGameActivity.createResources.gameHitTextureRegion , PandaGameActivity.inst.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(!blockGame){
                    if(panda.attacVisible && PandaAction != PANDA_FLY ){
                        switch (pSceneTouchEvent.getAction()){
                            // Press shows tile 1 and switches to attack mode.
                            case TouchEvent.ACTION_DOWN:
                                clickedSprite(PandaGameActivity.createResources.gameHitTextureRegion,4,false);
                                setPandaAction(PANDA_ATTACK);

                                panda.goActionPanda(getScene() , Panda.Action.Attack);

                                return true;
                            // Dragging on the button keeps attacking and also sets the background
                            // scrolling down.
                            case TouchEvent.ACTION_MOVE:
                                BackgroundMove = BACKGROUND_MOVE_DOWN;
                                clickedSprite(PandaGameActivity.createResources.gameHitTextureRegion,4,false);
                                setPandaAction(PANDA_ATTACK);
                                panda.goActionPanda(getScene() , Panda.Action.Attack);
                                return true;
                            // Release stops the scroll, restores tile 0, scores any combo, resets
                            // the bonus counters and returns the panda to PANDA_ACTION.
                            case TouchEvent.ACTION_UP:
                                BackgroundMove = BACKGROUND_MOVE_STOP;
                                clickedSprite(PandaGameActivity.createResources.gameHitTextureRegion,4,true);

                                // A combo needs validateBonus of at least 2 and adds twice
                                // bonusAttack, so a bonusAttack of 5 adds 10 points.
                                if(panda.validateBonus>1){
                                    PandaGameActivity.SCORE +=2*panda.bonusAttack;
                                    setScore();
                                    // Drop the previous banner first; its digit is a child and
                                    // goes with it.
                                    if(comboSprite!=null)
                                        comboSprite.detachSelf();
                                    comboSprite = new Sprite(320 , 160 , PandaGameActivity.createResources.gameComboTextureRegion , PandaGameActivity.inst.getVertexBufferObjectManager());

                                    // Scale from 0 to 1 over one second about point (10, 20); the
                                    // digit gets a deep copy so each entity runs its own modifier.
                                    ScaleAtModifier e = new ScaleAtModifier(1, 0, 1, 10, 20);
                                    comboSprite.registerEntityModifier(e);
                                    // The digit sits at 170/253 of the banner width and 40/137 of
                                    // its height, so a 253 by 137 banner puts it at (170, 40);
                                    // validateBonus indexes gameScore directly and must be within
                                    // that array.
                                    numberSprite = new Sprite(comboSprite.getWidth()*170/253 , comboSprite.getHeight()*40/137 , PandaGameActivity.createResources.gameScore[panda.validateBonus] , PandaGameActivity.inst.getVertexBufferObjectManager());
                                    numberSprite.registerEntityModifier(e.deepCopy());
                                    comboSprite.attachChild(numberSprite);
                                    addSprite(comboSprite);
                                    // Tells onManagedUpdate to arm the combo timer that hides the
                                    // banner after 1500 ms.
                                    showSprite = true;
                                }
                                panda.validateBonus=0;
                                panda.bonusAttack=0;
                                setPandaAction(PANDA_ACTION);
                                panda.goActionPanda(getScene() , Panda.Action.Action);
                                return true;
                        }
                    }
                }
                return false;
            }
        };
        addSprite(hitSprite);

        // Exit button at child index 5, ignored while input is blocked or the panda is flying.
        final Sprite exitSprite = new Sprite(0, 0, PandaGameActivity.createResources.gameExitTextureRegion, PandaGameActivity.inst.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(!blockGame &  PandaAction != PANDA_FLY){

                    if (pSceneTouchEvent.isActionDown()) {
                        clickedSprite(PandaGameActivity.createResources.gameExitTextureRegion,5,false);
                        return true;
                    }
                    // On release it restores tile 0 and plays the click sound if enabled. It then
                    // switches to the Finished scene with this scene passed in, and sets pauseGame
                    // so this scene's update hides bugs and the panda and goes no further.
                    if (pSceneTouchEvent.isActionUp()) {
                        clickedSprite(PandaGameActivity.createResources.gameExitTextureRegion,5,true);
                        if(SoundMaster.isSound()){
                            PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
                        }
                        MainStatePanda.setScene(new Finished(getScene()));
                        pauseGame = true;

                        ((Activity) PandaGameActivity.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new RateModule((Activity) PandaGameActivity.getContext(),true,50,null,"com.melnevik.pandavsbugs_freejackone");
                            }
                        });
                        return true;
                    }
                    return false;
                }
                return false;
            }
        };
        addSprite(exitSprite);

        // PANDA_ACTION is the starting mode; the panda must then be built before setTime below,
        // which reads panda.pandaObj and panda.pandaObject.
        setPandaAction(PANDA_ACTION);
        panda = new Panda(this);

        // Fixed glyph to the right of the clock digits, using region 10 of gameTime, beyond the 0
        // to 9 range that createList indexes.
        Sprite secSprite = new Sprite(730 , 15 , PandaGameActivity.createResources.gameTime[10] , PandaGameActivity.inst.getVertexBufferObjectManager());
        addSprite(secSprite);
        // The first draw shows 0 seconds and leaves mSecond at 1.
        setTime();
        setScore();

        timePassed = PandaGameActivity.parametr.getSecond();

    }

    /**
     * Turns a touch-down point and a touch-up point into a direction, picked by the larger axis
     * difference. Example: down at (100, 300) and up at (110, 200) gives resY 100 and resX 10, a
     * vertical move; since 300 > 200 the finger went up the screen, so the result is UpY. Equal
     * differences fall to the horizontal branch.
     */
    private ActionPosition getActionPosition(float pMoveX , float pMoveY , float pNowX , float pNowY){
        ActionPosition position;

        float resY = Math.max(pMoveY , pNowY) - Math.min(pMoveY , pNowY);
        float resX = Math.max(pMoveX , pNowX) - Math.min(pMoveX , pNowX);

        // Moves under 50 px on both axes count as taps, and no swipe registers while flying; &&
        // binds tighter than ||, so the fly check applies on its own.
        if(resY < 50 && resX <50 || getPandaAction() == PANDA_FLY)
            return ActionPosition.Null;

        if(resY > resX ){
            // While panda.leftRightAction is set, swipes on either axis are ignored.
            if(panda.leftRightAction){
                position = ActionPosition.Null;
            }else{
                if(pMoveY > pNowY)
                    position = ActionPosition.UpY;
                else
                    position = ActionPosition.DownY;
            }
        }else{
            if(panda.leftRightAction){
                position = ActionPosition.Null;
            }else{
                if(pMoveX>pNowX)
                    position = ActionPosition.LeftX;
                else
                    position = ActionPosition.RightX;
            }
        }

        return position;
    }
    /**
     * Acts only when a swipe was recognised, cancelling an ongoing vertical move before the touch
     * handler picks the next action.
     */
    private void validateAction(){
        if(mActionPosition != ActionPosition.Null &&
                (getPandaAction() == PANDA_MOVE_DOWN ||
                 getPandaAction() == PANDA_MOVE_UP))
                setPandaAction(PANDA_NO_ACTION);
    }

    public int getPandaAction() {
        return PandaAction;
    }

    public void setPandaAction(int pandaAction) {
        PandaAction = pandaAction;
    }

    /**
     * Lets the anonymous touch handlers pass the scene, since this inside them refers to the inner
     * class.
     */
    public GameScene getScene(){
        return this;
    }

    // Builds one sprite per digit, right to left; a "1" digit is drawn 15 px narrower.
    private ArrayList<Sprite> createList(ITextureRegion[] pITextureRegion , int pCount){
        ArrayList<Sprite> sprites = new ArrayList<Sprite>();
        // Digits are taken from the lowest upward and placed right to left from mPositionX, each
        // one further left by the widths already used; pCount must not be negative, since num % 10
        // would then give a negative index.
        int num = pCount;
        int offsetX = 0;
        // digit carries the previous digit into the next pass; it starts at 0 so the first pass
        // adds nothing.
        int digit =0;
        // Zero needs its own sprite because the loop below would not run.
        if(num == 0){
            sprites.add(new Sprite(mPositionX, mPositionY, pITextureRegion[digit], PandaGameActivity.inst.getVertexBufferObjectManager()));
            return sprites;
        }
        while(num !=0){
            // A 1 is pulled 15 px to the right, and the following digit adds the 15 back, so only
            // the 1 itself moves. Example with every width w and count 21: the 1 lands at
            // mPositionX + 15 and the 2 at mPositionX - w.
            if(digit == 1){
                offsetX = offsetX + 15;
            }
            digit = num%10;

            if(digit == 1){
                offsetX = offsetX - 15;
            }
                sprites.add(new Sprite(mPositionX-offsetX, mPositionY, pITextureRegion[digit], PandaGameActivity.inst.getVertexBufferObjectManager()));
                offsetX = (int)(offsetX + pITextureRegion[digit].getWidth());

            num = num/10;
        }
        return sprites;
    }
    /**
     * Redraws the score digits with their right edge anchored at (750, 70): the old sprites are
     * detached, and new ones are built from SCORE and attached on top.
     */
    public void setScore(){
        mPositionX = 750;
        mPositionY = 70;

        for(int i=0;i<mScoreList.size();i++){
            detachChild(mScoreList.get(i));
        }

        mScoreList = createList(PandaGameActivity.createResources.gameScore,PandaGameActivity.SCORE);
        for(int i=0;i<mScoreList.size();i++){

            attachChild(mScoreList.get(i));
        }
    }

    public PandaGameActivity getActivity() {
        return mActivity;
    }

    /**
     * Hides the combo banner when the combo timer fires. It clears showSprite and the combo
     * counter so the next combo can arm it again, and does nothing unless both sprites exist.
     */
    private void hideing(){
        if(comboSprite!=null){
            if(numberSprite!=null){
                comboSprite.detachSelf();
                numberSprite.detachSelf();
                showSprite = false;
                mCounter.clear("combo");
            }
        }
    }

    /**
     * Spawns a bug at y 481 on one of six random lanes; the lanes alternate between false and true
     * for the last addBug argument, and the lane number is stored as the bug's tree.
     */
    private void addBug(BaseBug mBaseBug){
        switch (new Random().nextInt(6)){
            case 0:
                mBaseBug.addBug(this , 95, 481 , false);
                mBaseBug.setTree(0);
                break;
            case 1:
                mBaseBug.addBug(this , 195, 481 , true);
                mBaseBug.setTree(1);
                break;
            case 2:
                mBaseBug.addBug(this , 335, 481 , false);
                mBaseBug.setTree(2);
                break;
            case 3:
                mBaseBug.addBug(this , 435, 481 , true);
                mBaseBug.setTree(3);
                break;
            case 4:
                mBaseBug.addBug(this , 575, 481 , false);
                mBaseBug.setTree(4);
                break;
            case 5:
                mBaseBug.addBug(this , 675, 481 , true);
                mBaseBug.setTree(5);
                break;
        }

    }
    /**
     * Restores a bug on a saved lane at its saved y, using the same x and flag per lane as the
     * random variant; a tree outside 0 to 5 places nothing.
     */
    private void addBug(BaseBug mBaseBug , int pTree){
        switch (pTree){
            case 0:
                mBaseBug.addBug(this , 95, 480*mBaseBug.y/480 , false);
                mBaseBug.setTree(0);
                break;
            case 1:
                mBaseBug.addBug(this , 195, 480*mBaseBug.y/480 , true);
                mBaseBug.setTree(1);
                break;
            case 2:
                mBaseBug.addBug(this , 335, 480*mBaseBug.y/480 , false);
                mBaseBug.setTree(2);
                break;
            case 3:
                mBaseBug.addBug(this , 435, 480*mBaseBug.y/480 , true);
                mBaseBug.setTree(3);
                break;
            case 4:
                mBaseBug.addBug(this , 575, 480*mBaseBug.y/480 , false);
                mBaseBug.setTree(4);
                break;
            case 5:
                mBaseBug.addBug(this , 675, 480*mBaseBug.y/480 , true);
                mBaseBug.setTree(5);
                break;
        }

    }
    /**
     * Creates one of four bug types at random, places it on a random lane and appends it to
     * arrBug; the spawn timer ignores the returned bug.
     */
    private BaseBug adding(){
        BaseBug mBug = null;
        switch (new Random().nextInt(4)){
            case 0:
                BugRedYellow mBugRedYellow = new BugRedYellow(this);
                mBugRedYellow.setTypeBug(BaseBug.Bug.Red_Yellow);
                addBug(mBugRedYellow);
                arrBug.add(mBugRedYellow);
                mBug = mBugRedYellow;
                break;
            case 1:
                BugBlue mBugBlue = new BugBlue(this);
                mBugBlue.setTypeBug(BaseBug.Bug.Blue);
                addBug(mBugBlue);
                arrBug.add(mBugBlue);
                mBug = mBugBlue;
                break;
            case 2:
                BugOrange mBugOrange = new BugOrange(this);
                mBugOrange.setTypeBug(BaseBug.Bug.Orange);
                addBug(mBugOrange);
                arrBug.add(mBugOrange);
                mBug = mBugOrange;
                break;
            case 3:
                BugPink mBugPink = new BugPink(this);
                mBugPink.setTypeBug(BaseBug.Bug.Pink);
                addBug(mBugPink);
                arrBug.add(mBugPink);
                mBug = mBugPink;
                break;
        }
        return mBug;
    }
    /**
     * Rebuilds saved bugs as fresh objects of the same type, copying x and y before addBug so the
     * restored position is used; they are appended to arrBug rather than replacing it.
     */
    private void setBug(ArrayList<BaseBug> pListBug){
        for(int i=0;i<pListBug.size();i++){
            switch (pListBug.get(i).getTypeBug()){
                case Red_Yellow:
                    BugRedYellow mBugRedYellow = new BugRedYellow(this);
                    mBugRedYellow.setTypeBug(BaseBug.Bug.Red_Yellow);
                    mBugRedYellow.x = pListBug.get(i).x;
                    mBugRedYellow.y = pListBug.get(i).y;
                    addBug(mBugRedYellow , pListBug.get(i).getTree());
                    arrBug.add(mBugRedYellow);
                    break;
                case Blue:
                    BugBlue mBugBlue = new BugBlue(this);
                    mBugBlue.setTypeBug(BaseBug.Bug.Blue);
                    mBugBlue.x = pListBug.get(i).x;
                    mBugBlue.y = pListBug.get(i).y;
                    addBug(mBugBlue , pListBug.get(i).getTree());
                    arrBug.add(mBugBlue);
                    break;
                case Orange:
                    BugOrange mBugOrange = new BugOrange(this);
                    mBugOrange.setTypeBug(BaseBug.Bug.Orange);
                    mBugOrange.x = pListBug.get(i).x;
                    mBugOrange.y = pListBug.get(i).y;
                    addBug(mBugOrange , pListBug.get(i).getTree());
                    arrBug.add(mBugOrange);
                    break;
                case Pink:
                    BugPink mBugPink = new BugPink(this);
                    mBugPink.setTypeBug(BaseBug.Bug.Pink);
                    mBugPink.x = pListBug.get(i).x;
                    mBugPink.y = pListBug.get(i).y;
                    addBug(mBugPink , pListBug.get(i).getTree());
                    arrBug.add(mBugPink);
                    break;
            }
        }
    }
    /**
     * Redraws the clock from mSecond at anchor (690, 15) and then advances mSecond, so each call
     * shows the value before the increment; the time counter is armed with 1000 ms to call it.
     */
    private void setTime(){
         mPositionX = 690;
         mPositionY = 15;

        for(int i=0;i<mTimeList.size();i++){
            detachChild(mTimeList.get(i));
        }
        mTimeList = createList(PandaGameActivity.createResources.gameTime, getSecond());

        for(int i=0;i<mTimeList.size();i++){
            int ind = 0;
            // Digits are inserted at the child index of whichever panda sprite mSprite selects, so
            // they draw beneath the panda; if neither panda object exists the index stays 0.
            if(panda.pandaObj !=null || panda.pandaObject != null){
                if(panda.mSprite){
                    ind= getChildIndex(panda.pandaObject);
                }else{
                    ind= getChildIndex(panda.pandaObj);
                }
            }

            attachChild(mTimeList.get(i), ind);
        }
        setSecond(getSecond() + 1);
    }
    /**
     * Restores the seconds and the score before redrawing, so setScore and setTime show the saved
     * values; saved bugs are added to whatever arrBug already holds.
     */
    public void loadSaving(){
        setSecond(PandaGameActivity.parametr.load().getSecond());
        PandaGameActivity.SCORE = PandaGameActivity.parametr.load().getScore();
        setBug(PandaGameActivity.parametr.load().getBugs());
        setScore();
        setTime();
    }

    /**
     * Scrolls the two parallax layers in opposite directions according to BackgroundMove. The
     * limit is checked before each step, so the last step can pass it, and reaching a limit
     * switches to STOP.
     */
    private void process(float msecs)
    {

        switch (BackgroundMove){
            case BACKGROUND_MOVE_LEFT:
                if(mvOneX>0 || mvTwoX>BACK_TWO_X){
                    BackgroundMove = BACKGROUND_MOVE_STOP;
                    break;
                }
                // At 0.02 px per ms, a clamped 40 ms frame moves each layer 0.8 px. From the start
                // mvTwoX goes -30, -29.2 and so on, and passes -18 after 16 steps, so the next
                // frame stops.
                mvOneX = (float)(mvOneX - msecs*0.02);
                mvTwoX = (float)(mvTwoX + msecs*0.02);

                backgroundRun.setPosition(mvOneX,mvOneY);
                backgroundSprite2.setPosition(mvTwoX,mvTwoY);
                break;
            case BACKGROUND_MOVE_RIGHT:
                // Both layers start at x -30, so right scrolling stops at once unless a left
                // scroll has first moved the near layer below -30.
                if(mvOneX>=BACKGROUND_ONE_X|| mvTwoX>=BACKGROUND_TWO_X){
                    BackgroundMove = BACKGROUND_MOVE_STOP;
                    break;
                }
                mvOneX = (float)(mvOneX + msecs*0.02);
                mvTwoX = (float)(mvTwoX - msecs*0.02);

                backgroundRun.setPosition(mvOneX,mvOneY);
                backgroundSprite2.setPosition(mvTwoX,mvTwoY);
                break;
            case BACKGROUND_MOVE_UP:
                // From the starting far-layer y of -90, up scrolling takes one step; after a down
                // scroll has raised mvTwoY, it runs until mvTwoY is back below -90.
                if(mvTwoY<BACKGROUND_TWO_Y){
                    BackgroundMove = BACKGROUND_MOVE_STOP;
                    break;
                }
                // Attacking scrolls faster, at 0.05 instead of 0.03 px per ms: 2 px rather than
                // 1.2 px per 40 ms frame.
                if(PandaAction == PANDA_ATTACK){
                    mvOneY = (float)(mvOneY + msecs*0.05);
                    mvTwoY = (float)(mvTwoY - msecs*0.05);
                }else{
                    mvOneY = (float)(mvOneY + msecs*0.03);
                    mvTwoY = (float)(mvTwoY - msecs*0.03);
                }
                backgroundRun.setPosition(mvOneX,mvOneY);
                backgroundSprite2.setPosition(mvTwoX,mvTwoY);
                break;
            case BACKGROUND_MOVE_DOWN:
                // Down stops once the near layer falls below -150 or the far layer below -250;
                // starting from -130, the near layer passes -150 after 17 plain steps of 1.2 px.
                if(mvOneY<BACK_ONE_Y || mvTwoY<BACK_TWO_Y){
                   BackgroundMove = BACKGROUND_MOVE_STOP;
                    break;
                }
                if(PandaAction == PANDA_ATTACK){
                    mvOneY = (float)(mvOneY - msecs*0.05);
                    mvTwoY = (float)(mvTwoY + msecs*0.05);
                }else{
                    mvOneY = (float)(mvOneY - msecs*0.03);
                    mvTwoY = (float)(mvTwoY + msecs*0.03);
                }
                backgroundRun.setPosition(mvOneX,mvOneY);
                backgroundSprite2.setPosition(mvTwoX,mvTwoY);
                break;
            case BACKGROUND_MOVE_STOP:

                break;
        }
    }

    /**
     * Each sprite added this way is both drawn and registered for touches, and it takes the next
     * child index.
     */
    public void addSprite(Sprite pSprite){
        attachChild(pSprite);
        registerTouchArea(pSprite);
    }
    /**
     * Swaps the button at child index pIndex for a copy at the same position showing tile 0 when
     * pClicked is true or tile 1 when it is false. The copy is attached at pIndex before the old
     * sprite is detached, so the indices 4 and 5 used by callers keep pointing at the buttons; the
     * child there must be a Sprite.
     */
    public void clickedSprite(TiledTextureRegion pTextureRegion , int pIndex , boolean pClicked){
        Sprite newSprite = null;
        Sprite sprite = (Sprite)getChild(pIndex);
        if(pClicked){
            newSprite = new Sprite(sprite.getX(), sprite.getY(), pTextureRegion.getTextureRegion(0), PandaGameActivity.inst.getVertexBufferObjectManager());
        }else{
            newSprite = new Sprite(sprite.getX(), sprite.getY(), pTextureRegion.getTextureRegion(1), PandaGameActivity.inst.getVertexBufferObjectManager());
        }
        attachChild(newSprite, pIndex);
        detachChild(sprite);

    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Frame time is capped at 40 ms so a long stall cannot make anything jump; timePassed
        // grows even while paused or stopped because it is added before those checks.
        int msecs = (int) (1000 * pSecondsElapsed);
        if(msecs>40)
            msecs = 40;
        timePassed += msecs;
        if(!playGame){
            // With play stopped, bug sprites are detached and the bugs removed from arrBug, and
            // nothing else runs this frame.
            for(int i=0;i<arrBug.size();i++){
                detachChild(arrBug.get(i).getSprite());
                arrBug.remove(i);
            }
            return;
        }
        else{
            if(!pauseGame){
                for(int i=0;i<arrBug.size();i++){
                    arrBug.get(i).getSprite().setVisible(true);
                    panda.getPanda().setVisible(true);
                }
            }else{
                for(int i=0;i<arrBug.size();i++){
                    arrBug.get(i).getSprite().setVisible(false);
                    panda.getPanda().setVisible(false);
                }
                return;
            }
        }
        // The spawn delay shrinks with play time and score: at timePassed 60000 and SCORE 200 it
        // is 1500 - 120 - 200 = 1180 ms. The handler clears its own counter, so the next frame
        // re-arms it with a newly computed delay.
        if(!mCounter.have("addBug")){
            mCounter.addCounter("addBug", 1500-timePassed/500-PandaGameActivity.SCORE,
                    new Counter.ICounterHandler() {
                        @Override
                        public void doAction(String name) {
                            adding();
                            mCounter.clear("addBug");
                        }
                    });
        }
        if(!mCounter.have("time")){
            mCounter.addCounter("time", 1000,
                    new Counter.ICounterHandler()  {
                        @Override
                        public void doAction(String name) {
                            setTime();
                        }
                    });
        }

        // The banner's timer is armed only while showSprite is set, and hideing clears that
        // counter once it fires.
        if(showSprite){
            if(!mCounter.have("combo")){
                mCounter.addCounter("combo", 1500,
                        new Counter.ICounterHandler(){
                            @Override
                            public void doAction(String name) {
                                hideing();
                            }
                        });
            }
        }

        process(msecs);
        mCounter.process(msecs);

        for(int i=0;i<arrBug.size();i++){
            // Each bug gets the frame time, its current list index and timePassed divided by one
            // million; for example, 60000 ms gives 0.06.
            arrBug.get(i).process(msecs,i,(float)(timePassed/Math.pow(10,6)));
        }


        // PandaAction picks the panda's behaviour for this frame; 0 and PANDA_NO_ACTION match no
        // case, so the panda is then not processed.
        switch (getPandaAction()){
            case PANDA_MOVE_UP:
                panda.process(msecs,Panda.Action.Up);
                break;
            case PANDA_MOVE_DOWN:
                panda.process(msecs,Panda.Action.Down);
                break;
            case PANDA_ATTACK:
                panda.process(msecs,Panda.Action.Attack);
                break;
            case PANDA_ACTION:
                panda.process(msecs,Panda.Action.Action);
                break;
            case PANDA_FLY:
                panda.process(msecs,Panda.Action.Fly);
                break;
        }

    }

    public int getSecond() {
        return mSecond;
    }
    public void setSecond(int second) {
        this.mSecond = second;
    }

}
