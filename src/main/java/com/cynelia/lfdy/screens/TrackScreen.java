/*
 * Builds the track selection screen: a strip of track thumbnails on top and, below it, a detail
 * panel with the chosen track's large image, name, lap count, a PLAY button, opponent and
 * collision toggles, and a records area. onCreateLayout creates the widgets and picks as
 * currentTrack the track whose ID is stored in prefs, or the first track. onShow and thumbnail
 * clicks both go through setTrackInfo, which refreshes the panel and rebuilds the records area.
 * updateScores then fills that area with leaderboard rows, formatting each time as mm:ss:mmm
 * through append, and adds MORE... buttons that ask the action resolver for further pages.
 */
package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.StringBuilder;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.ScreenType;
import com.cynelia.lfdy.gamelements.tracks.AbstractTrack;
import com.cynelia.lfdy.models.data.CarDataModel;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AssetsPaths;
import com.cynelia.lfdy.services.AudioManager;
import com.cynelia.lfdy.ui.PActor;
import com.cynelia.lfdy.ui.PButton;
import com.cynelia.lfdy.ui.PCheckbox;
import com.cynelia.lfdy.ui.PClickAction;
import com.cynelia.lfdy.ui.PGroup;
import com.cynelia.lfdy.ui.PImage;
import com.cynelia.lfdy.ui.PImageButton;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextButton;
import com.cynelia.lfdy.ui.PTextButtonUI;
import com.cynelia.lfdy.ui.PTextValue;
import com.cynelia.lfdy.ui.PTextWrapped;
import com.cynelia.lfdy.ui.PTwoImageButton;

/**
 * The Class TrackScreen. 
 * Contains 2 main parts: 
 * -Showing all tracks.
 * -The track information and the option menu
 * 
 */
public class TrackScreen extends UIScreen {

	/**
	 * Reused buffer for the time text of one score row; it is cleared before each row, so it only
	 * ever holds the latest row.
	 */
	StringBuilder builder = new StringBuilder();
	/**
	 * Placed between minutes, seconds and milliseconds in each formatted time.
	 */
	String seperator = ":";
	boolean showSignIn = true;

	/**
	 * Appends val left-padded with zeros to dgt digits: dgt 3 and val 7 gives "007", val 45 gives
	 * "045", val 123 gives "123". A val that already has dgt or more digits is appended unpadded,
	 * and a dgt of 1 or less adds no zeros.
	 */
	private static void append(StringBuilder tgt, int dgt, long val) {
		if (dgt > 1) {
			int pad = dgt - 1;
			// Empty loop body: each pass drops one digit from v and one zero from pad, so pad ends
			// as dgt minus the digit count of val, or 0.
			for (long v = val; v > 9L && pad > 0; --pad, v /= 10L) {
			}
			for (int i = 0; i < pad; i++)
				tgt.append('0');
		}
		tgt.append(val);
	}

	/**
	 * Thumbnail strip; all of its PButton children are unchecked together when a thumbnail is
	 * picked.
	 */
	private PGroup top;
	/**
	 * detailTrack holds the image and info panel. recordsTrack is rebuilt by setTrackInfo and
	 * updateScores to show the sign-in button, the leaderboard button or score rows.
	 */
	private PGroup detailTrack, recordsTrack;
	private PTextValue labelLaps;
	private PCheckbox opponentPCheck, collisionsPCheck;
	private PImage pImageTrack;
	private PText labelTrackName;

	/**
	 * Both buttons are created once and re-added to recordsTrack on every rebuild; the signed-in
	 * state at that moment decides which one shows.
	 */
	private PTwoImageButton leaderboardButton;
	private PTwoImageButton signInButton;


	/**
	 * Track shown in the detail panel; the leaderboard button and updateScores read it.
	 */
	private AbstractTrack currentTrack;

	/**
	 * Instantiates a new track screen.
	 *
	 * @param game
	 *            the game
	 * @param classe
	 *            the classe
	 * @param batch
	 *            the batch
	 */
	public TrackScreen(CyneliaGame game, ScreenType classe, SpriteBatch batch) {
		super(game, classe, batch);
		title = "TRACK";
	}

	@Override
	public void dispose() {
		super.dispose();
		
		// Unloads by path, so each name here must match the one used at load time: track
		// thumbnails are the texture name plus "s.png", and each car has a plain texture and a
		// "Full" texture.
		CyneliaGame.assets.unload(AssetsPaths.BUTTON_PACK);
		CyneliaGame.assets.unload("bg/tableBg.png");
		CyneliaGame.assets.unload(AssetsPaths.MAIN_BACKGROUND);
		CyneliaGame.assets.unload("bg/carTrial.png");
		CyneliaGame.assets.unload("bg/noTrack.png");
		CyneliaGame.assets.unload(AssetsPaths.BG_TABLE);
		for (AbstractTrack value : game.getMapTracks()) {
			CyneliaGame.assets.unload(value.getTrackTextureName() + "s.png");
		}
		for (CarDataModel value : GameLogicModel.get().getmCarDataModels().values()) {
			CyneliaGame.assets.unload(value.getmCarTextureName() + ".png");
			CyneliaGame.assets.unload(value.getmCarTextureName() + "Full.png");
		}

	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	protected void onCreateLayout() {

		// Height 200 fits the 200x200 thumbnail buttons added below.
		top = new PGroup(0, 0, 0, 0, 10, 10);
		main.addActorOnTop(top, false);
		top.setHeight(200);

		detailTrack = new PGroup(0, 0, 0, 0, 10, 10);
		main.addActorOnTop(detailTrack, true);

		// Fallback when no track ID matches the stored preference; assumes the track list is not
		// empty.
		currentTrack = game.getMapTracks().get(0);

		// Each track gets a button from its "s.png" thumbnail. The button whose track ID equals
		// the stored preference starts checked, and that track becomes currentTrack.
		for (final AbstractTrack track : game.getMapTracks()) {
			PImageButton button = new PImageButton(
					new TextureRegion(CyneliaGame.assets.get(track.getTrackTextureName() + "s.png", Texture.class)), true);
			button.setChecked(false);
			button.setAction(new PClickAction() {
				@Override
				public void released() {
					// Clicking the already selected thumbnail does nothing, so the track is
					// neither saved again nor reloaded.
					if (button.isChecked()) {
						return;
					}
					super.released();
					// Every button in the strip is unchecked before this one is checked, so only
					// one thumbnail is selected at a time. The choice is then saved and the panel
					// refreshed.
					for (PActor b : top.getChildren()) {
						if (b instanceof PButton) {
							((PButton) b).setChecked(false);
						}
					}
					button.setChecked(true);
					CyneliaGame.prefs.setTrack(track.getID());
					setTrackInfo(track);
				}
			});
			button.setSize(200, 200);
			top.addActorONRight(button, false);
			if (CyneliaGame.prefs.getTrack() == track.getID()) {
				button.setChecked(true);
				currentTrack = track;
			}
		}
		top.needScrollable(true, false);

		PGroup center = new PGroup(0, 0);
		detailTrack.addActorONRight(center, false);

		pImageTrack = new PImage(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
		// The image is a square as tall as its group, and Scaling.fit keeps each track picture's
		// aspect ratio inside it.
		pImageTrack.setSize(center.getHeight(), center.getHeight());
		pImageTrack.setScaling(Scaling.fit);

		center.addActorONRightAndExpandGroup(pImageTrack);
		center.centerChildrenVerticallyOn();
		center.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class), Scaling.stretch);

		// right info
		final PGroup right = new PGroup(5, 0);
		right.spaceH = 10;
		right.spaceV = 10;
		detailTrack.addActorONRightOfPrevious(right, true);

		/*
		 * Action bar
		 */
		PGroup actionBar = new PGroup(0, 0, 0, 0, 5, 5);
		right.addActorUnder(actionBar);

		labelTrackName = new PText("", Assets.fontTitle, CyneliaGame.assets.blueColor);

		actionBar.addActorONRight(labelTrackName, false);

		PTextButtonUI playButton = new PTextButtonUI("PLAY", Assets.fontUI, false, 50, 15);
		playButton.setAction(new PClickAction() {
			@Override
			public void released() {
				super.released();
				// Only switches screen; the call passes nothing else.
				setScreen(ScreenType.SCREEN_GAME);
			}
		});
		// Aligned on the track name so both sit on one line, then moved to the right end of the
		// bar.
		playButton.centerOn(labelTrackName);
		actionBar.addActor(playButton);
		playButton.toRight();
		actionBar.toTop();

		/**
		 * Info
		 */
		right.addActorUnder(new PImage(CyneliaGame.assets.get(AssetsPaths.BG_GRAY, Texture.class), 1, right.getGroupWidthWithPadding()));

		final PGroup infoTrack = new PGroup(0, 0);
		infoTrack.spaceH = 5;
		infoTrack.spaceV = 5;
		right.addActorUnder(infoTrack, true);

		// Laps

		sb.setLength(0);
		sb.append("");
		// The lap value starts empty and is filled by setTrackInfo.
		labelLaps = new PTextValue("LAPS: ", sb.toString(), Assets.fontUI);
		infoTrack.addActorUnder(labelLaps);

		// AI
		opponentPCheck = new PCheckbox("PLAY VS COMPUTER", Assets.fontUI);
		// The starting state comes from GameLogicModel, while the collision box below reads prefs.
		opponentPCheck.isChecked = GameLogicModel.get().mOponents;
		opponentPCheck.setAction(new PClickAction() {
			@Override
			public void released() {
				super.released();
				// The action toggles isChecked itself, then copies the new value into prefs and
				// GameLogicModel.
				opponentPCheck.isChecked = !opponentPCheck.isChecked;
				CyneliaGame.prefs.setOpponentsEnabled(opponentPCheck.isChecked);
				GameLogicModel.get().mOponents = opponentPCheck.isChecked;
				// In one-player mode, collisions can only be chosen while computer opponents are
				// on. collisionsPCheck is assigned further down, but this code runs only on a
				// click, after layout.
				if (GameLogicModel.get().ismOnePlayer()) {
					collisionsPCheck.setDisabled(!opponentPCheck.isChecked);
				}

			}

		});
		infoTrack.addActorUnder(opponentPCheck);

		// Collisions
		collisionsPCheck = new PCheckbox("COLLISIONS", Assets.fontUI);
		collisionsPCheck.isChecked = CyneliaGame.prefs.isColisionEnabled();
		// Applies the same rule as the opponent toggle to the starting state.
		collisionsPCheck.setDisabled(GameLogicModel.get().ismOnePlayer() && !opponentPCheck.isChecked);
		collisionsPCheck.setAction(new PClickAction() {
			@Override
			public void released() {
				super.released();
				collisionsPCheck.isChecked = !collisionsPCheck.isChecked;
				CyneliaGame.prefs.setColisionEnabled(collisionsPCheck.isChecked);

			}

		});
		infoTrack.addActorONRightOfPrevious(collisionsPCheck, false);

		infoTrack.addActorUnder(new PImage(CyneliaGame.assets.get(AssetsPaths.BG_GRAY, Texture.class), 1, infoTrack.getGroupWidthWithPadding()));
		

		infoTrack.addActorUnder(new PText("LEADERBOARD:", Assets.fontUI));

		recordsTrack = new PGroup(0, 0);
		recordsTrack.spaceH = 5;
		recordsTrack.spaceV = 5;

		// The same region is used for both states, so the look does not change when pressed.
		leaderboardButton = new PTwoImageButton(atlas.findRegion("leaderboard"), atlas.findRegion("leaderboard"));

		leaderboardButton.setAction(new PClickAction() {
			@Override
			public void released() {
				super.released();
				// Looks up a leaderboard using a key made from player 1's car category
				// getadditioner() value and the current track's ID, and passes this screen along
				// with the request.
				CyneliaGame.actionResolver.getLeaderboardGPGS(GameLogicModel.get().getmLeaderBoards()
						.get(GameLogicModel.get().getCurrentCarPlayer1().getmCategory().getadditioner() + currentTrack.getID()), TrackScreen.this);
			}
		});

		signInButton = new PTwoImageButton(atlas.findRegion("signIn"), atlas.findRegion("signInDown"));

		signInButton.setAction(new PClickAction() {
			@Override
			public void released() {
				super.released();
				CyneliaGame.actionResolver.loginGPGS();
				// Swaps to the sign-out images right after the login call, without checking its
				// outcome.
				signInButton.switchTextureRegions(atlas.findRegion("signOut"), atlas.findRegion("signOutDown"));
			}
		});

		infoTrack.addActorUnder(recordsTrack, true);

		// Shows the sign-in or the leaderboard button by signed-in state; setTrackInfo makes this
		// same choice on every rebuild.
		if (!CyneliaGame.actionResolver.getSignedInGPGS()) {
			recordsTrack.addActorUnder(signInButton);

			signInButton.centerOn(recordsTrack);

		} else {
			recordsTrack.addActorUnder(leaderboardButton);
			leaderboardButton.centerOn(recordsTrack);
		}

	}

	@Override
	public void back() {
		// Back is ignored until the screen is ready. An open window is closed first; only when
		// none is open does the screen return to the car screen.
		if (ready) {
			if (openedWindow != null) {
				openedWindow.close();
			} else {
				game.changeScreen(ScreenType.SCREEN_CAR, true);
			}

		}
	}

	@Override
	protected void onShow() {

		if (AudioManager.getLoopingSound() != null) {
			AudioManager.getLoopingSound().stop();
		}
		setTrackInfo(currentTrack);

		// message
		PGroup content = windowHelp.windowContent;
		// The help content is rebuilt on each show, so it is cleared and its size reset first.
		content.clearChildren();
		content.setSize(0, 0);
		String message = "TRACK SELECTION: 10 different races available!\n\n" + "PLAY VS COMPUTER: Add computer cars to compete or race by yourself\n\n" + "COLLISIONS: If not checked car won't collide";
		PTextWrapped helpMessage = new PTextWrapped(message, Assets.fontUI, CyneliaGame.assets.fontColor);
		// If the unwrapped text is wider than the window's maximum width minus its side padding,
		// it is rebuilt wrapped to exactly that width.
		if (helpMessage.getWidth() > windowHelp.maxWidth - (windowHelp.padLeft + windowHelp.padRight)) {
			helpMessage = new PTextWrapped(message, Assets.fontUI, windowHelp.maxWidth - (windowHelp.padLeft + windowHelp.padRight), CyneliaGame.assets.fontColor);
		}
		content.addActorUnderAndExpandGroup(helpMessage);

		windowHelp.buildWindow();
		windowHelp.centerOn(pRoot);

		// Keeps the centred x, but sets y to HEIGHT.
		windowHelp.setPosition(windowHelp.getX(), HEIGHT);
	}

	void setTrackInfo(AbstractTrack track) {
		// Uses the full-size ".png" texture rather than the "s.png" thumbnail.
		pImageTrack.setImage(CyneliaGame.assets.get(track.getTrackTextureName() + ".png", Texture.class));

		labelTrackName.setText(track.getName());

		sb.setLength(0);
		sb.append(track.getMaxlap());
		labelLaps.setValue(sb);
		// Stored before the records area is rebuilt, so the leaderboard button and later
		// updateScores calls use this track.
		currentTrack = track;

		// Drops rows and MORE... buttons left by earlier updateScores calls.
		recordsTrack.clearChildren();

		if (!CyneliaGame.actionResolver.getSignedInGPGS()) {
			recordsTrack.addActorUnder(signInButton);

			signInButton.centerOn(recordsTrack);

		} else {
			recordsTrack.addActorUnder(leaderboardButton);
			leaderboardButton.centerOn(recordsTrack);
		}

	}

	@Override
	public void updateScores() {
		// Each call lists its page anew under the track's records button, so earlier rows and MORE...
		// buttons are cleared first.
		setTrackInfo(currentTrack);
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) { // desktop: fill with sample scores
			// Math.random is drawn again at every loop test, so the row count changes from call to
			// call and may be zero.
			for (int i = 0; i < Math.round(Math.random() * 35); i++) {
				
				PGroup result = new PGroup();
				result.setWidth(recordsTrack.getGroupWidthWithPadding());
				
				builder.setLength(0);
				// Each row is 623 ms slower than the one before. For i = 0, 260414 ms gives 4
				// minutes, 20 seconds and 414 ms, shown as "04:20:414".
				long millis = 260414 + (i * 623);
				// Minutes are taken modulo one hour, so whole hours never appear in the text.
				append(builder, 2, (millis % (3600000L)) / 60000L);				
				builder.append(seperator);

				append(builder, 2, (millis % (60000)) / 1000L);
				builder.append(seperator);

				append(builder, 3, millis % (1000));

				sb.setLength(0);
				sb.append(i + 1);
				PText position = new PText(sb.toString(), Assets.fontUI);
				position.setWidth(50);

				sb.setLength(0);
				sb.append("kjhkjhkjhkj jkhjkhkjhkjhkjh");
				PText name = new PText(sb.toString(), Assets.fontUI);

				sb.setLength(0);
				sb.append(builder);
				PText score = new PText(sb.toString(), Assets.fontUI);
				
				result.addActorONRight(position, false);
				result.addActorONRight(name, false);
				result.addActorONRight(score, false);
				// Moves the time to the right edge after position and name are laid out from the
				// left.
				score.toRight();
								
				recordsTrack.addActorUnder(result);
				
				
				// A stretched 1-pixel white line separates each row and spans the group width.
				PImage line = new PImage(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
				line.setScaling(Scaling.stretch);
				line.setSize(recordsTrack.getGroupWidthWithPadding(), 1);
				recordsTrack.addActorUnder(line);
				
			}
			
			PTextButton more = new PTextButton("MORE...", Assets.fontUI);
			// Appends another batch below the existing rows without clearing them, and numbering
			// starts again at 1 for each batch.
			more.setAction(new PClickAction() {
				@Override
				public void released() {
					super.released();
									
					
					for (int i = 0; i < Math.round(Math.random() * 35); i++) {
						
						PGroup result = new PGroup();
						result.setWidth(recordsTrack.getGroupWidthWithPadding());
						
						builder.setLength(0);
						long millis = 260414 + (i * 623);
						append(builder, 2, (millis % (3600000L)) / 60000L);				
						builder.append(seperator);

						append(builder, 2, (millis % (60000)) / 1000L);
						builder.append(seperator);

						append(builder, 3, millis % (1000));

						sb.setLength(0);
						sb.append(i + 1);
						PText position = new PText(sb.toString(), Assets.fontUI);
						position.setWidth(50);

						sb.setLength(0);
						sb.append("kjhkjhkjhkj jkhjkhkjhkjhkjh");
						PText name = new PText(sb.toString(), Assets.fontUI);

						sb.setLength(0);
						sb.append(builder);
						PText score = new PText(sb.toString(), Assets.fontUI);
						
						result.addActorONRight(position, false);
						result.addActorONRight(name, false);
						result.addActorONRight(score, false);
						score.toRight();
										
						recordsTrack.addActorUnder(result);
						
						
						PImage line = new PImage(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
						line.setScaling(Scaling.stretch);
						line.setSize(recordsTrack.getGroupWidthWithPadding(), 1);
						recordsTrack.addActorUnder(line);
						recordsTrack.needScrollable();
					}
				}
			});
			
			// Empty texts act as spacers above and below MORE....
			recordsTrack.addActorUnder(new PText("", Assets.fontUI));
			
			recordsTrack.addActorUnder(more);
			more.centerHorizontallyOn(recordsTrack.getWidth() / 2);
			
			recordsTrack.addActorUnder(new PText("", Assets.fontUI));
			recordsTrack.needScrollable();
			
			return;

		} else {
			// With no loaded scores, only a NO RECORD YET! label is shown.
			if (CyneliaGame.handler.mScores.getCount() > 0) {
				
				// A first rank above 1 means better-ranked scores lie outside this page, so a
				// MORE... button above the rows requests them with argument 1.
				if(CyneliaGame.handler.mScores.get(0).getRank() > 1) {
					PTextButton more = new PTextButton("MORE...", Assets.fontUI);
					more.setAction(new PClickAction() {
						@Override
						public void released() {
							super.released();
							CyneliaGame.actionResolver.getLeaderboardMoreScores(1, TrackScreen.this);
						}
					});
					recordsTrack.addActorUnder(more);
					more.centerHorizontallyOn(recordsTrack.getWidth() / 2);
				}
				
				for (LeaderboardScore lse : CyneliaGame.handler.mScores) {
					
					PGroup result = new PGroup();
					result.setWidth(recordsTrack.getGroupWidthWithPadding());
					
					builder.setLength(0);
					// The raw score is read as milliseconds: 83005 gives 1 minute, 23 seconds and
					// 5 ms, shown as "01:23:005".
					long millis = lse.getRawScore();
					append(builder, 2, (millis % (3600000L)) / 60000L);					
					builder.append(seperator);

					append(builder, 2, (millis % (60000)) / 1000L);
					builder.append(seperator);

					append(builder, 3, millis % (1000));

					sb.setLength(0);
					sb.append(lse.getDisplayRank());
					PText position = new PText(sb.toString(), Assets.fontUI);
					position.setWidth(90);

					sb.setLength(0);
					sb.append(lse.getScoreHolderDisplayName());
					PText name = new PText(sb.toString(), Assets.fontUI);

					sb.setLength(0);
					sb.append(builder);
					PText score = new PText(sb.toString(), Assets.fontUI);
					
					result.addActorONRight(position, false);
					result.addActorONRight(name, false);
					result.addActorONRight(score, false);
					score.toRight();
					
					// Rows whose holder has the signed-in player's ID are drawn in red.
					if (lse.getScoreHolder().getPlayerId().equals(CyneliaGame.handler.getPlayer().getPlayerId())) {
						position.setColor(Color.RED);
						name.setColor(Color.RED);
						score.setColor(Color.RED);
					}
					
					recordsTrack.addActorUnder(result);
					
					
					PImage line = new PImage(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
					line.setScaling(Scaling.stretch);
					line.setSize(recordsTrack.getGroupWidthWithPadding(), 1);
					recordsTrack.addActorUnder(line);
				}
				
				// A last rank below nbScore means more entries follow, so a MORE... button below
				// the rows requests them with argument 0.
				if(CyneliaGame.handler.mScores.get(CyneliaGame.handler.mScores.getCount()-1).getRank() < CyneliaGame.handler.nbScore) {
					PTextButton more2 = new PTextButton("MORE...", Assets.fontUI);
					more2.setAction(new PClickAction() {
						@Override
						public void released() {
							super.released();
							CyneliaGame.actionResolver.getLeaderboardMoreScores(0, TrackScreen.this);
						}
					});
					recordsTrack.addActorUnder(more2);
					more2.centerHorizontallyOn(recordsTrack.getWidth() / 2);
				}
				
				recordsTrack.needScrollable();
				// Horizontal scrolling is switched off once the group has been made scrollable.
				recordsTrack.scrollableX = false;

			} else {
				sb.setLength(0);
				sb.append("NO RECORD YET!");
				PText score = new PText(sb.toString(), Assets.fontUI);
				// scoreTable
				recordsTrack.addActorUnder(score);
			}
		}

	}

}
