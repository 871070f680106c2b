/*
 * Creates the app-wide services once per process in onCreate: an ad provider, which it then
 * initializes with this application, a button styler, and a puzzle factory backed by a new Random.
 * Activities reach these services by casting getApplication(). All getters return null until
 * onCreate has run.
 */
package tr.veldara.ekt.birislem.ui;

import android.app.Application;

import ads.admob.AdMobProvider;
import ads.admob.AdProvider;

import ui.settings.ButtonStyler;
import ui.settings.SettingsButtonStyler;

import game.dictionary.Dictionary;
import game.numbers.PuzzleFactory;
import game.numbers.RandomPuzzleFactory;

import java.util.Random;

public class BirIslemApplication extends Application {
	private AdProvider adManager;
	private ButtonStyler buttonStyler;
	private PuzzleFactory puzzleFactory;
	private Dictionary dictionary;

	public AdProvider getAdManager() {
		return adManager;
	}

	public PuzzleFactory getPuzzleFactory() {
		return this.puzzleFactory;
	}

	public ButtonStyler getButtonStyler() {
		return buttonStyler;
	}

	public Dictionary getDictionary() {
		return dictionary;
	}

	/**
	 * The dictionary is never set in onCreate, so getDictionary returns null until something calls
	 * this.
	 */
	public void setDictionary(Dictionary dictionary) {
		this.dictionary = dictionary;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		adManager = new AdMobProvider();
		buttonStyler = new SettingsButtonStyler();
		// The provider is initialized here, before any activity is created, so it is ready when
		// activities ask it for banners.
		adManager.initialize(this);
		this.puzzleFactory = new RandomPuzzleFactory(new Random());
	}
}
