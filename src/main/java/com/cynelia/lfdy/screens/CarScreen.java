/*
 * Lets the player pick a level, stored as a car category, and then a car from that category, in
 * one-player or two-player mode. onCreateLayout builds a top menu with three radio-style level
 * buttons and NEXT. It also builds three content areas at once: one for one-player mode and two
 * side-by-side columns for players 1 and 2. onShow shows either the single area or the two
 * columns, based on GameLogicModel's one-player flag. Each area has a scrollable row of car
 * buttons above a detail panel with the full car image, its name and its dimensions. The level is
 * kept in CyneliaGame.prefs and the chosen car ids in the GameLogicModel singleton, and both the
 * first build and setCartegory read these to decide which buttons start checked.
 */
package com.cynelia.lfdy.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Scaling;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.ScreenType;
import com.cynelia.lfdy.gamelements.carmodels.CarCategories;
import com.cynelia.lfdy.gamelements.tracks.AbstractTrack;
import com.cynelia.lfdy.models.data.CarDataModel;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AssetsPaths;
import com.cynelia.lfdy.ui.PActor;
import com.cynelia.lfdy.ui.PButton;
import com.cynelia.lfdy.ui.PClickAction;
import com.cynelia.lfdy.ui.PGroup;
import com.cynelia.lfdy.ui.PImage;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextButtonUI;
import com.cynelia.lfdy.ui.PTextValue;
import com.cynelia.lfdy.ui.PTextWrapped;
import com.cynelia.lfdy.ui.PTwoImageButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen for choosing the level and the car, built on UIScreen, whose fields main, pRoot,
 * windowHelp, openedWindow, ready, sb, WIDTH and HEIGHT are used here.
 */
public class CarScreen extends UIScreen {

	/**
	 * Holds the level buttons and NEXT; it is pinned to the top of main.
	 */
	private PGroup topMenu;
	/**
	 * Detail area used in one-player mode; its width and height set the size of the two player
	 * columns.
	 */
	private PGroup contentOnePlayer;
	/**
	 * Left column for player 1 in two-player mode, half the width of contentOnePlayer.
	 */
	private PGroup contentPlayer1;
	/**
	 * Right column for player 2, placed directly right of contentPlayer1.
	 */
	private PGroup contentPlayer2;
	/**
	 * Name labels above each detail panel; the setCarInfo* methods rewrite them on every car
	 * change.
	 */
	private PText labelCarModelOnePlayer, labelCarModelPlayer1, labelCarModelPlayer2;
	/**
	 * Detail panels holding the large car image on the left and the text block on the right;
	 * filled once by the fillDetail* methods.
	 */
	private PGroup detailCarOnePlayer, detailCarPlayer1, detailCarPlayer2;
	/**
	 * Rows of car selector buttons; setCartegory clears and refills them when the level changes.
	 */
	private PGroup topCarOnePlayer, topCarPlayer1, topCarPlayer2;
	/**
	 * Text blocks listing the dimensions; cleared and rebuilt by each setCarInfo* call.
	 */
	private PGroup infoCarOnePlayer, infoCarPlayer1, infoCarPlayer2;
	/**
	 * Large car images whose texture is swapped by setImage, so the image actor itself is kept
	 * across car changes.
	 */
	private PImage pImageCarSTOnePlayer, pImageCarSTPlayer1, pImageCarSTPlayer2;

	public CarScreen(CyneliaGame game, ScreenType classe, SpriteBatch batch) {
		super(game, classe, batch);
		// Sets the title field inherited from UIScreen to the level heading.
		title = "LEVEL";

	}

	@Override
	public void back() {
		// Ignores back presses until the screen reports it is ready.
		if (ready) {
			// An open window takes the back press first, so one press closes it and only the next
			// press leaves for the main menu.
			if (openedWindow != null) {
				openedWindow.close();
			} else {
				game.changeScreen(ScreenType.SCREEN_MAIN_MENU, true);
			}
		}
	}

	@Override
	public void dispose() {
		// Unloads every texture this screen may have used. Track previews use the track texture
		// name plus "s.png", and each car unloads both its plain and its "Full" texture, for all
		// cars in every category.
		super.dispose();

		CyneliaGame.assets.unload(AssetsPaths.BUTTON_PACK);
		CyneliaGame.assets.unload("bg/tableBg.png");
		CyneliaGame.assets.unload(AssetsPaths.MAIN_BACKGROUND);
		CyneliaGame.assets.unload("bg/carTrial.png");
		CyneliaGame.assets.unload("bg/noTrack.png");
		CyneliaGame.assets.unload(AssetsPaths.BG_TABLE);

		for (AbstractTrack track : game.getMapTracks()) {
			CyneliaGame.assets.unload(track.getTrackTextureName() + "s.png");
		}

		for (CarDataModel car : GameLogicModel.get().getmCarDataModels().values()) {
			CyneliaGame.assets.unload(car.getmCarTextureName() + ".png");
			CyneliaGame.assets.unload(car.getmCarTextureName() + "Full.png");
		}

	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	protected void onCreateLayout() {

		// ---top menu-----
		topMenu = new PGroup(5, 10, 5, 10);
		topMenu.spaceH = 5;
		topMenu.setWidth(main.getWidth());

	
		// Tracks the widest of the four buttons so they can all share one width. For example,
		// widths of 120, 180, 90 and 70 give maxW = 180 for every button.
		float maxW = 0;
	
		PTextButtonUI amateurButton = new PTextButtonUI("AMATEUR", Assets.fontUI, true);
		maxW = Math.max(maxW, amateurButton.getWidth());
		PTextButtonUI professionalButton = new PTextButtonUI("PROFESSIONEL", Assets.fontUI, true);
		maxW = Math.max(maxW, professionalButton.getWidth());
		PTextButtonUI expertButton = new PTextButtonUI("EXPERT", Assets.fontUI, true);
		maxW = Math.max(maxW, expertButton.getWidth());
		
		
		PTextButtonUI startMenuButton = new PTextButtonUI("NEXT", Assets.fontUI, false);
		maxW = Math.max(maxW, startMenuButton.getWidth());

		// Set only after all four widths have been measured, so the longest label decides the
		// shared width.
		amateurButton.setWidth(maxW);
		professionalButton.setWidth(maxW);
		expertButton.setWidth(maxW);
		startMenuButton.setWidth(maxW);

		
		// NEXT moves to the track screen; the level and car are already stored at the moment they
		// are clicked, so nothing is saved here.
		startMenuButton.setAction(new PClickAction() {
			public void released() {
				super.released();
				setScreen(ScreenType.SCREEN_TRACK);

			}
		});
		topMenu.addActorONRight(amateurButton, false);
		topMenu.addActorONRight(professionalButton, false);
		topMenu.addActorONRight(expertButton, false);
	
		topMenu.addActorONRight(startMenuButton, false);
		// Pins NEXT to the inner right edge of the menu, while the level buttons stay packed on
		// the left.
		startMenuButton.rightOn(topMenu.getGroupRightWithPadding());
		
		
		// Checks the button for the saved category. If the saved value is none of these three, no
		// level button starts checked.
		amateurButton.setChecked(CyneliaGame.prefs.getCategory() == CarCategories.STREETCAR);
		professionalButton.setChecked(CyneliaGame.prefs.getCategory() == CarCategories.GT);
		expertButton.setChecked(CyneliaGame.prefs.getCategory() == CarCategories.WRC);
	

		
		// Each level button unchecks the other two, which gives radio behaviour. It then calls
		// setCartegory, which saves the choice and rebuilds the car rows.
		amateurButton.setAction(new PClickAction() {
			public void released() {
				super.released();
				amateurButton.setChecked(true);
				professionalButton.setChecked(false);
				expertButton.setChecked(false);
				setCartegory(CarCategories.STREETCAR);
			}
		});
		
		professionalButton.setAction(new PClickAction() {
			public void released() {
				super.released();
				amateurButton.setChecked(false);
				professionalButton.setChecked(true);
				expertButton.setChecked(false);
				setCartegory(CarCategories.GT);
			}
		});
		
		expertButton.setAction(new PClickAction() {
			public void released() {
				super.released();
				amateurButton.setChecked(false);
				professionalButton.setChecked(false);
				expertButton.setChecked(true);
				setCartegory(CarCategories.WRC);
			}
		});
	
		
		
		// Stretches the table background over the whole menu, then places the menu at the top of
		// main.
		topMenu.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_TABLE, Texture.class), Scaling.stretch);
		topMenu.topOn(main.getTop());
		main.addActor(topMenu);

		// content1
		contentOnePlayer = new PGroup(0, 0, 0, 0, 10, 10);
		main.addActorUnder(contentOnePlayer, true);

		// ----add content2 colum1 top:-----
		contentPlayer1 = new PGroup(0, 5, 0, 0, 10, 10);
		// Each column takes half the one-player area. For example, a 1000 by 600 area gives two
		// 500 by 600 columns.
		contentPlayer1.setSize(contentOnePlayer.getWidth() / 2, contentOnePlayer.getHeight());
		// The columns are placed by hand at y 0 instead of with the add helpers, so they overlap
		// the one-player area and rely on onShow to show only one layout.
		contentPlayer1.setPosition(contentOnePlayer.getX(), 0);
		main.addActor(contentPlayer1);

		// ----add content2 colum2 top:-----
		contentPlayer2 = new PGroup(0, 0, 0, 5, 10, 10);
		contentPlayer2.setSize(contentOnePlayer.getWidth() / 2, contentOnePlayer.getHeight());
		// The right column starts where the left one ends, at contentPlayer1.getRight().
		contentPlayer2.setPosition(contentPlayer1.getRight(), 0);
		main.addActor(contentPlayer2);

	// -----info cars---
		topCarOnePlayer = new PGroup(0, 0, 0, 0, 10, 10);
		contentOnePlayer.addActorOnTop(topCarOnePlayer, false);
		// Height 200 matches the 200 by 200 car buttons added below.
		topCarOnePlayer.setHeight(200);

		topCarPlayer1 = new PGroup(0, 0, 0, 0, 10, 10);
		contentPlayer1.addActorOnTop(topCarPlayer1, false);
		topCarPlayer1.setHeight(200);
	
		topCarPlayer2 = new PGroup(0, 0, 0, 0, 10, 10);
		contentPlayer2.addActorOnTop(topCarPlayer2, false);
		topCarPlayer2.setHeight(200);
			
		
		// -----car informations---
		detailCarOnePlayer = new PGroup(0, 0, 0, 0, 10, 10);
		// Detail panels go into the same content groups as the car rows, added with the flag true,
		// while the rows use false.
		contentOnePlayer.addActorOnTop(detailCarOnePlayer, true);

		detailCarPlayer1 = new PGroup(0, 0, 0, 0, 10, 10);
		contentPlayer1.addActorOnTop(detailCarPlayer1, true);
		
		detailCarPlayer2 = new PGroup(0, 0, 0, 0, 10, 10);
		contentPlayer2.addActorOnTop(detailCarPlayer2, true);
		
		
		// sort the keys so the cars are listed in id order
		List<Integer> sortedKeys = new ArrayList<Integer>(GameLogicModel.get().getmCarDataModels().keySet());
		Collections.sort(sortedKeys);

		// The loop visits cars in ascending id order, so the buttons appear left to right by id.
		for (Integer carKey : sortedKeys) {
			final CarDataModel car = GameLogicModel.get().getmCarDataModels().get(carKey);
			
			// Skips cars outside the saved category, so each row only offers cars of the selected
			// level.
			if (CyneliaGame.prefs.getCategory() == car.getmCategory()) {

				// Car SELECTOR OnePlayer:
				final PTwoImageButton button = new PTwoImageButton(
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s1.png", Texture.class)),
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s2.png", Texture.class)),
						true);
				button.setSize(200, 200);
				// Each button shares the white background texture from the asset manager.
				button.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
				button.setChecked(false);
				button.setAction(new PClickAction() {
					public void released() {
						// Clicking the car that is already checked does nothing, not even
						// super.released(). This stops the info panel from being rebuilt
						// needlessly.
						if(!button.isChecked) {
							super.released();
							
							//unCheck all btns and check button just clic
							for (PActor a : topCarOnePlayer.getChildren()) {
								if (a instanceof PButton) {
									((PButton) a).setChecked(false);
								}
							}
							button.setChecked(true);
							// The one-player selector writes the player 1 car id, so one-player
							// mode and player 1 share the same stored car.
							GameLogicModel.get().setCurrentCarIdPlayer1(car.getmID());
							setCarInfoOnePlayer(car);
						}
						

					}
				});
				topCarOnePlayer.addActorONRight(button, false);

				// Pre-checks the button for the stored car. Unchecking runs before this, so when
				// the screen opens exactly the stored car is checked, if it is in this category.
				if (GameLogicModel.get().getCurrentCarIdPlayer1() == car.getmID()) {
					button.setChecked(true);
				}

				// Car SELECTOR Player1:
				final PTwoImageButton buttonP1 = new PTwoImageButton(
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s1.png", Texture.class)),
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s2.png", Texture.class)),
						true);
				buttonP1.setSize(200, 200);
				buttonP1.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
				buttonP1.setChecked(false);
				buttonP1.setAction(new PClickAction() {
					public void released() {
						if(!buttonP1.isChecked) {
							super.released();
							
							//unCheck all btns and check button just clic
							for (PActor a : topCarPlayer1.getChildren()) {
								if (a instanceof PButton) {
									((PButton) a).setChecked(false);
								}
							}
							buttonP1.setChecked(true);
							GameLogicModel.get().setCurrentCarIdPlayer1(car.getmID());
							setCarInfoPlayer1(car);
							
						}
						

					}
				});
				topCarPlayer1.addActorONRight(buttonP1, false);

				if (GameLogicModel.get().getCurrentCarIdPlayer1() == car.getmID()) {
					buttonP1.setChecked(true);
				}
				
				
				// Car SELECTOR Player2:
				final PTwoImageButton buttonP2 = new PTwoImageButton(
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s1.png", Texture.class)),
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s2.png", Texture.class)),
						true);
				buttonP2.setSize(200, 200);
				buttonP2.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
				buttonP2.setChecked(false);
				buttonP2.setAction(new PClickAction() {
					public void released() {
						if(!buttonP2.isChecked) {
							super.released();
							
							//unCheck all btns and check button just clic
							for (PActor a : topCarPlayer2.getChildren()) {
								if (a instanceof PButton) {
									((PButton) a).setChecked(false);
								}
							}
							buttonP2.setChecked(true);
							GameLogicModel.get().setCurrentCarIdPlayer2(car.getmID());
							setCarInfoPlayer2(car);
							
						}
						

					}
				});
				topCarPlayer2.addActorONRight(buttonP2, false);

				if (GameLogicModel.get().getCurrentCarIdPlayer2() == car.getmID()) {
					buttonP2.setChecked(true);
				}
			}
		}

		// Called after the rows are full of buttons, so the scroll setup sees all of them.
		topCarOnePlayer.needScrollable(true, false);
		topCarPlayer1.needScrollable(true, false);
		topCarPlayer2.needScrollable(true, false);

		// The fillDetail* calls create the image, label and info fields. The setCarInfo* calls
		// that follow dereference these fields, so swapping the two blocks would throw a
		// NullPointerException.
		fillDetailOnePlayer();
		fillDetailPlayer1();
		fillDetailPlayer2();
		// The one-player panel shows player 1's car, because both modes store the car in the same
		// slot.
		setCarInfoOnePlayer(GameLogicModel.get().getCurrentCarPlayer1());
		setCarInfoPlayer1(GameLogicModel.get().getCurrentCarPlayer1());
		setCarInfoPlayer2(GameLogicModel.get().getCurrentCarPlayer2());

	}

	

	/**
	 * Builds the one-player detail panel: a left group holding the full car image and a right
	 * group with the name label and the info block. Only the structure is built here;
	 * setCarInfoOnePlayer fills the content.
	 */
	private void fillDetailOnePlayer() {

		// img car in the center at left
		PGroup center = new PGroup(0, 0);
		detailCarOnePlayer.addActorONRight(center, false);

		// Starts with the texture of player 1's current car; setCarInfoOnePlayer later replaces
		// it.
		pImageCarSTOnePlayer = new PImage(
				CyneliaGame.assets.get(GameLogicModel.get().getCurrentCarPlayer1().getmCarTextureName() + "Full.png", Texture.class));
		// Keeps a 300 by 500 box, a 3:5 width-to-height ratio. When the group is shorter than 500,
		// the width is scaled to match. For example, a height of 400 gives 400 / 500 * 300 = 240,
		// so the image is 240 by 400.
		if (center.getHeight() >= 500) {
			pImageCarSTOnePlayer.setSize(300, 500);
		} else {

			// on calcule la largeur comme et on adapt cover le group:
			float width = (center.getHeight() / 500) * 300;
			pImageCarSTOnePlayer.setSize(width, center.getHeight());
		}
		// Scaling.fit draws the texture inside that box without stretching it.
		pImageCarSTOnePlayer.setScaling(Scaling.fit);
		center.addActorONRightAndExpandGroup(pImageCarSTOnePlayer);

		// center img
		center.centerChildrenVerticallyOn();

		center.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_GRAY_CAR_FULL, Texture.class), Scaling.stretch);

		PGroup right = new PGroup(5, 0);
		right.spaceH = 10;
		right.spaceV = 10;
		detailCarOnePlayer.addActorONRightOfPrevious(right, true);

		PGroup actionBar = new PGroup(0, 0, 0, 0, 5, 5);
		right.addActorUnder(actionBar);
		// The one-player label uses the title font, while the two-player labels use the UI font.
		labelCarModelOnePlayer = new PText("", Assets.fontTitle, CyneliaGame.assets.blueColor);
		actionBar.addActorONRight(labelCarModelOnePlayer, false);
		actionBar.toTop();

		// Places an image from BG_GRAY, sized from the inner width of right, between the name bar
		// and the info block.
		right.addActorUnder(new PImage(CyneliaGame.assets.get(AssetsPaths.BG_GRAY, Texture.class), 1f,
				right.getGroupWidthWithPadding()));

		// Left empty here; each setCarInfo call clears it and adds the rows.
		infoCarOnePlayer = new PGroup(0, 0);
		infoCarOnePlayer.spaceH = 5;
		infoCarOnePlayer.spaceV = 5;
		right.addActorUnder(infoCarOnePlayer, true);

	}
	
	/**
	 * Same structure as fillDetailOnePlayer, for player 1's column. It uses the UI font for the
	 * name label.
	 */
	private void fillDetailPlayer1() {

		// img car in the center at left
		PGroup center = new PGroup(0, 0);
		detailCarPlayer1.addActorONRight(center, false);

		pImageCarSTPlayer1 = new PImage(
				CyneliaGame.assets.get(GameLogicModel.get().getCurrentCarPlayer1().getmCarTextureName() + "Full.png", Texture.class));
		if (center.getHeight() >= 500) {
			pImageCarSTPlayer1.setSize(300, 500);
		} else {

			// on calcule la largeur comme et on adapt cover le group:
			float width = (center.getHeight() / 500) * 300;
			pImageCarSTPlayer1.setSize(width, center.getHeight());
		}
		pImageCarSTPlayer1.setScaling(Scaling.fit);
		center.addActorONRightAndExpandGroup(pImageCarSTPlayer1);

		// center img
		center.centerChildrenVerticallyOn();

		center.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_GRAY_CAR_FULL, Texture.class), Scaling.stretch);

		PGroup right = new PGroup(5, 0);
		right.spaceH = 10;
		right.spaceV = 10;
		detailCarPlayer1.addActorONRightOfPrevious(right, true);

		PGroup actionBar = new PGroup(0, 0, 0, 0, 5, 5);
		right.addActorUnder(actionBar);
		labelCarModelPlayer1 = new PText("", Assets.fontUI, CyneliaGame.assets.blueColor);
		actionBar.addActorONRight(labelCarModelPlayer1, false);
		actionBar.toTop();

		right.addActorUnder(new PImage(CyneliaGame.assets.get(AssetsPaths.BG_GRAY, Texture.class), 1f,
				right.getGroupWidthWithPadding()));

		infoCarPlayer1 = new PGroup(0, 0);
		infoCarPlayer1.spaceH = 5;
		infoCarPlayer1.spaceV = 5;
		right.addActorUnder(infoCarPlayer1, true);

	}
	
	
	/**
	 * Same structure for player 2's column, starting from player 2's current car texture.
	 */
	private void fillDetailPlayer2() {

		// img car in the center at left
		PGroup center = new PGroup(0, 0);
		detailCarPlayer2.addActorONRight(center, false);

		pImageCarSTPlayer2 = new PImage(
				CyneliaGame.assets.get(GameLogicModel.get().getCurrentCarPlayer2().getmCarTextureName() + "Full.png", Texture.class));
		if (center.getHeight() >= 500) {
			pImageCarSTPlayer2.setSize(300, 500);
		} else {

			// on calcule la largeur comme et on adapt cover le group:
			float width = (center.getHeight() / 500) * 300;
			pImageCarSTPlayer2.setSize(width, center.getHeight());
		}
		pImageCarSTPlayer2.setScaling(Scaling.fit);
		center.addActorONRightAndExpandGroup(pImageCarSTPlayer2);

		// center img
		center.centerChildrenVerticallyOn();

		center.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_GRAY_CAR_FULL, Texture.class), Scaling.stretch);

		PGroup right = new PGroup(5, 0);
		right.spaceH = 10;
		right.spaceV = 10;
		detailCarPlayer2.addActorONRightOfPrevious(right, true);

		PGroup actionBar = new PGroup(0, 0, 0, 0, 5, 5);
		right.addActorUnder(actionBar);
		labelCarModelPlayer2 = new PText("", Assets.fontUI, CyneliaGame.assets.blueColor);
		actionBar.addActorONRight(labelCarModelPlayer2, false);
		actionBar.toTop();

		right.addActorUnder(new PImage(CyneliaGame.assets.get(AssetsPaths.BG_GRAY, Texture.class), 1f,
				right.getGroupWidthWithPadding()));

		infoCarPlayer2 = new PGroup(0, 0);
		infoCarPlayer2.spaceH = 5;
		infoCarPlayer2.spaceV = 5;
		right.addActorUnder(infoCarPlayer2, true);

	}
	

	@Override
	protected void onShow() {

		// Exactly one of the two layouts is visible: the single area in one-player mode, or both
		// columns otherwise.
		contentOnePlayer.setVisible(GameLogicModel.get().ismOnePlayer());
		contentPlayer1.setVisible(!GameLogicModel.get().ismOnePlayer());
		contentPlayer2.setVisible(!GameLogicModel.get().ismOnePlayer());

		PGroup content = windowHelp.windowContent;
		// Clears the help window and resets its size to 0 before adding the message. Without this,
		// each show would add another copy and the window would keep growing.
		content.clearChildren();
		content.setSize(0, 0);

		String message = "LEVEL SELECTION:\n\n"
				+ "- Amateur: Standard production cars\n"
				+ "- Professionel: Faster GT cars\n"
				+ "- Expert: Racecars and rally cars\n\n"
				+ "Click the NEXT button to select the race";
		PTextWrapped helpMessage = new PTextWrapped(message, Assets.fontUI, CyneliaGame.assets.fontColor);

		// Lays the text out once unconstrained. If it is wider than the screen minus 100, it is
		// rebuilt with that width as the wrap limit. For example, with WIDTH 1280 the limit is
		// 1180.
		if (helpMessage.getWidth() > WIDTH - 100) {
			helpMessage = new PTextWrapped(message, Assets.fontUI, WIDTH - 100, CyneliaGame.assets.fontColor);
		}

		content.addActorUnderAndExpandGroup(helpMessage);

		// The window is built and centred on pRoot first. Only its y is then set to HEIGHT, so the
		// centred x is kept.
		windowHelp.buildWindow();
		windowHelp.centerOn(pRoot);
		windowHelp.setPosition(windowHelp.getX(), HEIGHT);

	}

	/**
	 * SETTERS CAR INFO
	 */

	private void setCarInfoOnePlayer(CarDataModel car) {

		pImageCarSTOnePlayer.setImage(CyneliaGame.assets.get(car.getmCarTextureName() + "Full.png", Texture.class));
		labelCarModelOnePlayer.setText(car.getmName());

		infoCarOnePlayer.clearChildren();
		infoCarOnePlayer.addActorUnder(new PText("DIMENSIONS", Assets.fontUI, CyneliaGame.assets.blueColor));
		// sb is a builder shared through UIScreen, so it is emptied before each value. Otherwise
		// the values would run together. For example, a mass of 1200 gives "1200 Kg".
		sb.setLength(0);
		sb.append(car.getmCarMass());
		sb.append(" Kg");
		PTextValue labelCarMASS = new PTextValue("WEIGHT : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmCarLong());
		sb.append(" m");
		PTextValue labelCarLenght = new PTextValue("LENGHT : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmCarLarg());
		sb.append(" m");
		PTextValue labelCarWidth = new PTextValue("WIDTH : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmWheelBase());
		sb.append(" m");
		PTextValue labelCarWheelbase = new PTextValue("WHEELBASE : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmWheelBaseLargFront());
		sb.append(" m");
		// The track row shows the front wheel-base width value of the car.
		PTextValue labelCarTrack = new PTextValue("TRACK : ", sb.toString(), Assets.fontUI);

		// Rows are added in the order weight, width, length, wheelbase, track, which differs from
		// the order they are built in. Only the first row passes the extra 5.
		infoCarOnePlayer.addActorUnder(labelCarMASS, 5);
		infoCarOnePlayer.addActorUnder(labelCarWidth);
		infoCarOnePlayer.addActorUnder(labelCarLenght);
		infoCarOnePlayer.addActorUnder(labelCarWheelbase);
		infoCarOnePlayer.addActorUnder(labelCarTrack);

		// Ends the block with the same BG_GRAY image used under the name bar, sized to the inner
		// width of the info group.
		infoCarOnePlayer.addActorUnder(new PImage(CyneliaGame.assets.get(AssetsPaths.BG_GRAY, Texture.class), 1f,
				infoCarOnePlayer.getGroupWidthWithPadding()));

	}
	


	/**
	 * Same rebuild as setCarInfoOnePlayer, for player 1's column and its own fields.
	 */
	private void setCarInfoPlayer1(CarDataModel car) {

		pImageCarSTPlayer1.setImage(CyneliaGame.assets.get(car.getmCarTextureName() + "Full.png", Texture.class));
		labelCarModelPlayer1.setText(car.getmName());

		infoCarPlayer1.clearChildren();
		infoCarPlayer1.addActorUnder(new PText("DIMENSIONS", Assets.fontUI, CyneliaGame.assets.blueColor));
		sb.setLength(0);
		sb.append(car.getmCarMass());
		sb.append(" Kg");
		PTextValue labelCarMASS = new PTextValue("WEIGHT : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmCarLong());
		sb.append(" m");
		PTextValue labelCarLenght = new PTextValue("LENGHT : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmCarLarg());
		sb.append(" m");
		PTextValue labelCarWidth = new PTextValue("WIDTH : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmWheelBase());
		sb.append(" m");
		PTextValue labelCarWheelbase = new PTextValue("WHEELBASE : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmWheelBaseLargFront());
		sb.append(" m");
		PTextValue labelCarTrack = new PTextValue("TRACK : ", sb.toString(), Assets.fontUI);

		infoCarPlayer1.addActorUnder(labelCarMASS, 5);
		infoCarPlayer1.addActorUnder(labelCarWidth);
		infoCarPlayer1.addActorUnder(labelCarLenght);
		infoCarPlayer1.addActorUnder(labelCarWheelbase);
		infoCarPlayer1.addActorUnder(labelCarTrack);

		infoCarPlayer1.addActorUnder(new PImage(CyneliaGame.assets.get(AssetsPaths.BG_GRAY, Texture.class), 1f,
				infoCarPlayer1.getGroupWidthWithPadding()));

	}
	
	
	
	/**
	 * Same rebuild for player 2's column, using the player 2 fields built by fillDetailPlayer2.
	 */
	private void setCarInfoPlayer2(CarDataModel car) {

		pImageCarSTPlayer2.setImage(CyneliaGame.assets.get(car.getmCarTextureName() + "Full.png", Texture.class));
		labelCarModelPlayer2.setText(car.getmName());

		infoCarPlayer2.clearChildren();
		infoCarPlayer2.addActorUnder(new PText("DIMENSIONS", Assets.fontUI, CyneliaGame.assets.blueColor));
		sb.setLength(0);
		sb.append(car.getmCarMass());
		sb.append(" Kg");
		PTextValue labelCarMASS = new PTextValue("WEIGHT : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmCarLong());
		sb.append(" m");
		PTextValue labelCarLenght = new PTextValue("LENGHT : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmCarLarg());
		sb.append(" m");
		PTextValue labelCarWidth = new PTextValue("WIDTH : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmWheelBase());
		sb.append(" m");
		PTextValue labelCarWheelbase = new PTextValue("WHEELBASE : ", sb.toString(), Assets.fontUI);

		sb.setLength(0);
		sb.append(car.getmWheelBaseLargFront());
		sb.append(" m");
		PTextValue labelCarTrack = new PTextValue("TRACK : ", sb.toString(), Assets.fontUI);

		infoCarPlayer2.addActorUnder(labelCarMASS, 5);
		infoCarPlayer2.addActorUnder(labelCarWidth);
		infoCarPlayer2.addActorUnder(labelCarLenght);
		infoCarPlayer2.addActorUnder(labelCarWheelbase);
		infoCarPlayer2.addActorUnder(labelCarTrack);

		infoCarPlayer2.addActorUnder(new PImage(CyneliaGame.assets.get(AssetsPaths.BG_GRAY, Texture.class), 1f,
				infoCarPlayer2.getGroupWidthWithPadding()));

	}
	
	

	/**
	 * Stores the category and rebuilds the car selectors and car info for it.
	 * 
	 * @param cat
	 */
	private void setCartegory(CarCategories cat) {
		// Saves the level first. The filter in the loop below reads the category back from prefs,
		// so it sees the new value.
		CyneliaGame.prefs.setCategory(cat);
		// car selector
		
		topCarOnePlayer.clearChildren();
		topCarPlayer1.clearChildren();
		topCarPlayer2.clearChildren();
		//tri
		List<Integer> sortedKeys = new ArrayList<Integer>(GameLogicModel.get().getmCarDataModels().keySet());
		Collections.sort(sortedKeys);

		// When a player's current car is not in the new category, the first car of that category
		// becomes current. This way a button in the new row is pre-checked and the panels never
		// show a car from another level.
		if (GameLogicModel.get().getCurrentCarPlayer1().getmCategory() != cat) {
			CarDataModel firstCarCat = GameLogicModel.get().getCarDataModelsFromCategory(cat).first();
			GameLogicModel.get().setCurrentCarIdPlayer1(firstCarCat.getmID());
		}
		
		if (GameLogicModel.get().getCurrentCarPlayer2().getmCategory() != cat) {
			CarDataModel firstCarCat = GameLogicModel.get().getCarDataModelsFromCategory(cat).first();
			GameLogicModel.get().setCurrentCarIdPlayer2(firstCarCat.getmID());
		}

		// Rebuilds the three selector rows with the same code as onCreateLayout, so any change to
		// the buttons must be made in both places.
		for (Integer carKey : sortedKeys) {
			final CarDataModel car = GameLogicModel.get().getmCarDataModels().get(carKey);
			
			if (CyneliaGame.prefs.getCategory() == car.getmCategory()) {

				// Car SELECTOR OnePlayer:
				final PTwoImageButton button = new PTwoImageButton(
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s1.png", Texture.class)),
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s2.png", Texture.class)),
						true);
				button.setSize(200, 200);
				button.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
				button.setChecked(false);
				button.setAction(new PClickAction() {
					public void released() {
						if(!button.isChecked) {
							super.released();
							
							//unCheck all btns and check button just clic
							for (PActor a : topCarOnePlayer.getChildren()) {
								if (a instanceof PButton) {
									((PButton) a).setChecked(false);
								}
							}
							button.setChecked(true);
							GameLogicModel.get().setCurrentCarIdPlayer1(car.getmID());
							setCarInfoOnePlayer(car);
						}
						

					}
				});
				topCarOnePlayer.addActorONRight(button, false);

				// The pre-check reads the id that may have been replaced above, so the fallback
				// car shows as checked.
				if (GameLogicModel.get().getCurrentCarIdPlayer1() == car.getmID()) {
					button.setChecked(true);
				}

				// Car SELECTOR Player1:
				final PTwoImageButton buttonP1 = new PTwoImageButton(
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s1.png", Texture.class)),
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s2.png", Texture.class)),
						true);
				buttonP1.setSize(200, 200);
				buttonP1.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
				buttonP1.setChecked(false);
				buttonP1.setAction(new PClickAction() {
					public void released() {
						if(!buttonP1.isChecked) {
							super.released();
							
							//unCheck all btns and check button just clic
							for (PActor a : topCarPlayer1.getChildren()) {
								if (a instanceof PButton) {
									((PButton) a).setChecked(false);
								}
							}
							buttonP1.setChecked(true);
							GameLogicModel.get().setCurrentCarIdPlayer1(car.getmID());
							setCarInfoPlayer1(car);
							
						}
						

					}
				});
				topCarPlayer1.addActorONRight(buttonP1, false);

				if (GameLogicModel.get().getCurrentCarIdPlayer1() == car.getmID()) {
					buttonP1.setChecked(true);
				}
				
				
				// Car SELECTOR Player2:
				final PTwoImageButton buttonP2 = new PTwoImageButton(
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s1.png", Texture.class)),
						new TextureRegion(CyneliaGame.assets.get(car.getmCarTextureName() + "_s2.png", Texture.class)),
						true);
				buttonP2.setSize(200, 200);
				buttonP2.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
				buttonP2.setChecked(false);
				buttonP2.setAction(new PClickAction() {
					public void released() {
						if(!buttonP2.isChecked) {
							super.released();
							
							//unCheck all btns and check button just clic
							for (PActor a : topCarPlayer2.getChildren()) {
								if (a instanceof PButton) {
									((PButton) a).setChecked(false);
								}
							}
							buttonP2.setChecked(true);
							GameLogicModel.get().setCurrentCarIdPlayer2(car.getmID());
							setCarInfoPlayer2(car);
							
						}
						

					}
				});
				topCarPlayer2.addActorONRight(buttonP2, false);

				if (GameLogicModel.get().getCurrentCarIdPlayer2() == car.getmID()) {
					buttonP2.setChecked(true);
				}
				
			}
		}
		
		//info
		topCarOnePlayer.needScrollable(true, false);
		topCarPlayer1.needScrollable(true, false);
		topCarPlayer2.needScrollable(true, false);

		// Refreshes all three panels, including the hidden ones, so switching mode later shows
		// cars from the current category.
		setCarInfoOnePlayer(GameLogicModel.get().getCurrentCarPlayer1());
		setCarInfoPlayer1(GameLogicModel.get().getCurrentCarPlayer1());
		setCarInfoPlayer2(GameLogicModel.get().getCurrentCarPlayer2());

	}

	/**
	 * SETTERS CAR INFO END
	 */

}
