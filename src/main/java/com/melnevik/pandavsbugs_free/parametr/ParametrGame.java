package com.melnevik.pandavsbugs_free.parametr;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnevik.pandavsbugs_free.classes.BaseBug;
import com.melnevik.pandavsbugs_free.object.Panda;

import java.util.ArrayList;

import org.andengine.ui.activity.BaseGameActivity;

/**сохранение данных*/
public class ParametrGame {

	/**сохранение параматров игры*/
	public boolean							STATUS_SAVE;
	
	/**поле для работы с паметью телефона*/
	private BaseGameActivity			mActivity;
	
	
	/**переменные для записи данных*/
	private final String					SAVE_PARAMETR_GAME = "PandaVSBugs";
	/**имя ключа для звука*/
	private final String					SOUND_SUPPORT = "sound";
	/**имя ключа для старта*/
	private final String					RUN_APPLICATION = "app";
	
	
	/**имя ключа для очков*/
	private final String					SCORE_GAME = "score";
	/**имя ключа для времени*/
	private final String					SECOND_GAME = "second";
	
	/**имя ключа для позиции жуков*/
	private final String					BUG_POSITION_X = "positionBugX";
	private final String					BUG_POSITION_Y = "positionBugY";
	/**имя ключа для типа жука*/
	private final String					BUG_TYPE = "typeBug";
	/**имя ключа для номера дерева жука*/
	private final String					BUG_TREE_NUMBER = "treeNumberBug";
	/**имя ключа для клоичества жуков*/
	private final String					BUG_SIZE_MEMBER = "countBug";
	
	
	/**имя ключа для позиции панды*/
	private final String					PANDA_POSITION_X = "positionPandaX";
	private final String					PANDA_POSITION_Y = "positionPandaY";
	/**имя ключа для номера дерева*/
	private final String					PANDA_TREE_NUMBER = "treeNumberPanda";
	

	/**конструктор только
	 * @param pActivity*/
	public ParametrGame(final BaseGameActivity pActivity) 
	{
		mActivity = pActivity;
		
		// Every method opens the same preferences file, private to the app.
		// STATUS_SAVE is false unless a "save" key was stored.
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		
		
		if(setting.contains("save"))
			STATUS_SAVE = setting.getBoolean("save", false);
		else
			STATUS_SAVE = false;
	}
	
	
	/**получение переменной из файла для настроки звука*/
	public boolean getMusic() 
	{
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		
		// When the key is absent, sound reads as off.
		if(setting.contains(SOUND_SUPPORT))
			return setting.getBoolean(SOUND_SUPPORT, false);
		else
			return false;
	}
	
	
	/**получение переменной из файла для настроки перевой и последущих запусков*/
	public boolean getFirstApp() 
	{
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		
		if(setting.contains(RUN_APPLICATION))
			return setting.getBoolean(RUN_APPLICATION, false);
		else
			return false;
	}
	
	
	/**запись переменной в файл для настроки звука*/
	public void putMusic(final boolean musicSupport) 
	{
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = setting.edit();
		edit.putBoolean(SOUND_SUPPORT, musicSupport);
		edit.commit();
	}
	
	
	/**запись переменной в файл для настроки перевой и последущих запусков*/
	public void putFirstApp(final boolean firstApp) 
	{
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = setting.edit();
		edit.putBoolean(RUN_APPLICATION, firstApp);
		edit.commit();
	}
	
	
	/**получение переменной из файла для очков*/
	public int getScore() 
	{
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		
		// A result of -1 means no score has been stored.
		if(setting.contains(SCORE_GAME))
			return setting.getInt(SCORE_GAME, -1);
		else
			return -1;
	}
	
	
	/**запись переменной в файл для очков*/
	public void putScore(final int score) 
	{
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = setting.edit();
		edit.putInt(SCORE_GAME, score);
		edit.commit();
		
		// This sets the flag only in memory; the "save" key is not written here.
		STATUS_SAVE = true;
	}
	
	
	/**получение переменной из файла для секунд*/
	public int getSecond() 
	{
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		
		// Unlike getScore, an absent key yields 0 rather than -1.
		if(setting.contains(SECOND_GAME))
			return setting.getInt(SECOND_GAME, -1);
		else
			return 0;
	}
	
	
	/**запись переменной в файл для секунд*/
	public void putSecond(final int second) 
	{
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = setting.edit();
		edit.putInt(SECOND_GAME, second);
		edit.commit();
	}
	
	
	/**запись данных о панды в файл*/
	public void putPanda(Panda pPanda) 
	{
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		
		final SharedPreferences.Editor edit = setting.edit();
		
		// The "save" key is written only on the first call, so a stored value is never overwritten
		// here.
		if(!setting.contains("save")) {
			STATUS_SAVE = true;
			edit.putBoolean("save", STATUS_SAVE);
		}

		
		edit.putFloat(PANDA_POSITION_X, pPanda.x); // координата по x
		edit.putFloat(PANDA_POSITION_Y, pPanda.y); // координата по y
		edit.putInt(PANDA_TREE_NUMBER, pPanda.PandaSetTree); // номер дерева на котором стоит панда
		
		edit.commit(); 
 	}
	
	
	/**возвращает данные о панде*/
	public Panda getPanda()
	{
		Panda pPanda = null;
		
		SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		
		// Returns null unless all three panda keys exist, so a partial save gives no panda.
		if (setting.contains(PANDA_POSITION_X) && 
				setting.contains(PANDA_POSITION_Y) &&
				setting.contains(PANDA_TREE_NUMBER)) {
			
			pPanda = new Panda();
			pPanda.PandaSetTree 	= setting.getInt(PANDA_TREE_NUMBER, -1); 
			pPanda.x 							= setting.getFloat(PANDA_POSITION_X, 0); 
			pPanda.y 							= setting.getFloat(PANDA_POSITION_Y, 0);
		}

		return pPanda;
	}
	
	
	/**возращает данные о жуках на сцене*/
	public ArrayList<BaseBug> getBugs()
	{
		ArrayList<BaseBug> pArr = new ArrayList<BaseBug>();
		
		
		final SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		
		
		if(setting.contains(BUG_SIZE_MEMBER)) {
			
			// Per-bug keys are the base name plus an index from 0 to size-1, e.g. "positionBugX0".
			int size  = setting.getInt(BUG_SIZE_MEMBER, -1);
			
			for (int i = 0; i < size; i++) {
				BaseBug pBugTemp = new BaseBug();
				pBugTemp.x 						= setting.getFloat(BUG_POSITION_X + i, 0);
				pBugTemp.y 						= setting.getFloat(BUG_POSITION_Y + i, 0);
				pBugTemp.setTree(setting.getInt(BUG_TREE_NUMBER + i, 0));
				
				/**тип жука*/
				String typeBug = setting.getString(BUG_TYPE + i, "");
			
				
				// The type is matched as a substring of the enum name that putBugs stored; a
				// missing or unknown type falls through to Orange.
				if(typeBug.indexOf("Red_Yellow", 0) != -1)
					pBugTemp.setTypeBug(BaseBug.Bug.Red_Yellow);
				else if(typeBug.indexOf("Blue", 0) != -1)
					pBugTemp.setTypeBug(BaseBug.Bug.Blue);
				else if(typeBug.indexOf("Pink", 0) != -1)
					pBugTemp.setTypeBug(BaseBug.Bug.Pink); 
				else 
					pBugTemp.setTypeBug(BaseBug.Bug.Orange);
				

				pArr.add(pBugTemp);
			}

		}
		
		// This is set even when no bug count is stored and the list is empty.
		STATUS_SAVE = true;
		

		return pArr;
	}
	

	
	/**запись данных о жуках на сцене в файл*/
	public void putBugs(final ArrayList<BaseBug> pArr)
	{
		
		final int size  = pArr.size();
		
		
		final SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);

		
		final SharedPreferences.Editor edit = setting.edit();
		
		// Keys from an earlier, larger save remain, but getBugs reads only up to this count.
		edit.putInt(BUG_SIZE_MEMBER, size); // количество ключей для жуков
		edit.putBoolean("save", true);
		
		for (int i = 0; i < size; ++i) {
			
			edit.putFloat(BUG_POSITION_X + i, pArr.get(i).x); // координаты жука по x
			edit.putFloat(BUG_POSITION_Y + i, pArr.get(i).y); // координаты жука по y
			edit.putInt(BUG_TREE_NUMBER + i, pArr.get(i).getTree()); // номер дерева на котором стоит жук
			// The stored enum name must keep containing the substrings that getBugs matches.
			edit.putString(BUG_TYPE + i, pArr.get(i).getTypeBug().toString()); // тип жука
		}
		
		edit.commit();
	}
	
	
	/**возвращает собственный объект параметры игры*/
	public ParametrGame load()
	{
		return this;
	}
	
	
	/**возвращает собственный объект параметры игры*/
	public ParametrGame save()
	{
		return this;
	}
	
	
	/**удаление данного ключа из файла*/
	public void deleteKey(final String key)
	{
		// After removal, the matching getter returns its default for an absent key.
		final SharedPreferences setting = mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = setting.edit();
		edit.remove(key);
		edit.commit();
	}
}
