/*
 * Base for the game's screens, acting as both the libGDX Screen and the InputProcessor, with most
 * lifecycle hooks left empty for subclasses to override. It turns raw touch events into calls on
 * the root PGroup, pRoot. Each touch Y is first flipped to a bottom-left origin using HEIGHT. The
 * per-pointer arrays keep the last position and touch-down time, which touchDragged uses to choose
 * between button updates and scrolling. touchUp reads the shared wasDragged flag to either release
 * buttons or finish a scroll. Releasing Escape or Back calls back(), and setScreen forwards to the
 * game's changeScreen.
 */
package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.TimeUtils;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.ScreenType;
import com.cynelia.lfdy.ui.PClickAction;
import com.cynelia.lfdy.ui.PGroup;

public class CyneliaScreen implements Screen, InputProcessor {
    public boolean ready = false;
    /**
     * WIDTH and HEIGHT are read once when the object is built and resize does not refresh them, so
     * layout and the Y flip keep the size from construction time.
     */
    protected int HEIGHT = Gdx.graphics.getHeight();
    protected int WIDTH = Gdx.graphics.getWidth();
    private final ScreenType mType;
    protected PGroup pRoot;
    protected final CyneliaGame game;
    public SpriteBatch mUiSpriteBatch;
    /**
     * Starts as the main menu until setmPreviousType is called; nothing in this class reads it.
     */
    private ScreenType mPreviousType = ScreenType.SCREEN_MAIN_MENU;

    public void setmPreviousType(ScreenType mPreviousType) {
        this.mPreviousType = mPreviousType;
    }

    public ScreenType getType() {
        return mType;
    }

    protected String getName() {
        return this.getClass().getSimpleName();
    }

    /**
     * The root group is sized to the whole screen at the origin, so every child is laid out
     * relative to the full screen.
     */
    public CyneliaScreen(CyneliaGame game, ScreenType classe, SpriteBatch batch) {
        mType = classe;
        this.game = game;
        mUiSpriteBatch = batch;
        pRoot = new PGroup();
        pRoot.setPosition(0, 0);
        pRoot.setSize(WIDTH, HEIGHT);
    }

    //Input related
    private final boolean pointerTouched[] = new boolean[20];
    /**
     * These arrays are indexed by the libGDX pointer index and hold 20 entries, so pointer indices
     * must stay below 20.
     */
    private final int[] pointerScreenX = new int[20];
    private final int[] pointerScreenY = new int[20];
    private final long pointerTime[] = new long[20];
    /**
     * One flag shared by all pointers: touchDragged sets it from the scroll result, and touchUp
     * reads it and then resets it.
     */
    public boolean wasDragged = false;


    void onRender(float deltaTime) {

    }

    public void back() {

    }


    public void create() {
        Gdx.app.log(CyneliaGame.LOG, "Creating screen" + getName());
    }


    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
        Gdx.app.log(CyneliaGame.LOG, "Resize screen" + getName() + " " + width + ":" + height);

    }

    public void setScreen(ScreenType screenType) {
        game.changeScreen(screenType, false);

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }


    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Returns false even after calling back(), so the key event is not consumed.
        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
            back();
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // libGDX touch Y grows downward; flipping makes it grow upward, e.g. HEIGHT 720 and
        // screenY 100 give 620.
        screenY = HEIGHT - screenY;
        pointerTouched[pointer] = true;
        pointerScreenX[pointer] = screenX;
        pointerScreenY[pointer] = screenY;
        // touchDragged compares against this timestamp to treat early movement as a press rather
        // than a drag.
        pointerTime[pointer] = TimeUtils.millis();


        pRoot.updateButtons(PClickAction.Type.touchDown, screenX, screenY, pointer);

        return true;
    }


    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        screenY = HEIGHT - screenY;
        pointerTouched[pointer] = false;
        // Zeroing the time makes any later elapsed-time check for this pointer come out large.
        pointerTime[pointer] = 0;

        // If no scroll was accepted during the drag, the release goes to the buttons; otherwise it
        // finishes the scroll with dx = lastX - x and dy = y - lastY, e.g. last (200,300) and now
        // (150,340) give dx 50 and dy 40.
        if (!wasDragged) {
            pRoot.updateButtons(PClickAction.Type.touchUp, screenX, screenY, pointer);
        } else {
            pRoot.scroll(PClickAction.Type.touchUp, screenX, screenY, pointerScreenX[pointer] - screenX, -(pointerScreenY[pointer] - screenY), pointer);
        }
        pointerScreenX[pointer] = screenX;
        pointerScreenY[pointer] = screenY;
        // Cleared so the next touch starts out as a tap.
        wasDragged = false;
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // On the first frame of a touch the flipped Y is passed to the buttons and the event is
        // not consumed.
        if (Gdx.input.justTouched()) {
            pRoot.updateButtons(PClickAction.Type.touchDragged, screenX, HEIGHT - screenY, pointer);
            return false;
        }
        screenY = HEIGHT - screenY;
        // Movement within 100 ms of touchDown only reaches the buttons, e.g. down at 1000 ms and
        // drag at 1080 ms gives 80, so no scroll is attempted.
        if (TimeUtils.millis() - pointerTime[pointer] < 100) {
            pRoot.updateButtons(PClickAction.Type.touchDragged, screenX, screenY, pointer);
        } else {
            // The result of scroll becomes wasDragged; when scroll returns false, the move falls
            // back to the buttons.
            wasDragged = pRoot.scroll(PClickAction.Type.touchDragged, screenX, screenY, pointerScreenX[pointer] - screenX, -(pointerScreenY[pointer] - screenY), pointer);
            if (!wasDragged) {
                pRoot.updateButtons(PClickAction.Type.touchDragged, screenX, screenY, pointer);
            }
        }

        // Stored as the base for the next move's delta.
        pointerScreenX[pointer] = screenX;
        pointerScreenY[pointer] = screenY;

        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public void updateScores() {

    }

    public void windowOn() {
    }

    public void windowOff() {
    }
}
