/*
 * Static helpers over Android app storage, plus a few utilities. Internal files under getFilesDir
 * are written, read, deleted and looked up by name, and values of four boxed types go through the
 * default SharedPreferences. The rest plays asset sounds, counts days and builds an MD5 hex
 * string. The storage methods check for a null Context first and catch exceptions, logging them
 * and returning a neutral value such as false, "" or the given default instead of throwing. A key
 * should be read with the same boxed type it was written with.
 */
package ralsalin.generico.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public class Arquivo {

    private static final String TAG = "Arquivo";

    /**
     * MODE_PRIVATE replaces any existing content of the file. The text is encoded with the
     * platform default charset, matching how LerArquivoInterno decodes it. Returns false for a
     * null context or content, or when writing throws.
     */
    public static boolean SalvarArquivoInterno(Context context, String arquivo, String conteudo){
        if (context == null || conteudo == null) {
            return false;
        }

        try{
            FileOutputStream fos = context.openFileOutput(arquivo, Context.MODE_PRIVATE);
            fos.write(conteudo.getBytes());
            fos.close();
            return true;
        } catch (Exception e){
            Log.d(TAG, "Falha salvando arquivo: " + arquivo, e);
        }

        return false;
    }

	/**
	 * Returns "" when the context is null, the file is missing or reading fails, so an empty
	 * result does not show which of these happened.
	 */
	public static String LerArquivoInterno(Context context, String arquivo){
        if (context == null){
            return "";
        }

		try{
            if (!fileExists(context, arquivo)) {
                Log.d(TAG, "Arquivo não existe: " + arquivo);
                return "";
            }

			// This builds the same path that openFileInput opens, so the buffer below can be sized
			// from the file's length before reading.
			File root = context.getFilesDir();
			File texto = new File (root + "/" + arquivo);
			FileInputStream fis = context.openFileInput(arquivo);
			byte[] conteudo = new byte[(int) texto.length()];
            fis.read(conteudo);
            fis.close();
			return new String(conteudo);
		} catch (Exception e){
            Log.d(TAG, "Falha lendo arquivo: " + arquivo);
            return "";
        }
	}

	/**
	 * With mesmoNome true, only the exact file name is deleted. Otherwise every file whose name
	 * contains nomeArquivo anywhere is deleted, so "rodada" also removes "rodada_3.json" and
	 * "minharodada".
	 */
	public static void ApagarArquivoInterno(Context context, final String nomeArquivo, boolean mesmoNome){
        if (context == null){
            return;
        }

		try{
			File dir = context.getFilesDir();
			FilenameFilter fileNameFilter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					if(name.contains(nomeArquivo)) {
						return true;
					}

					return false;
				}
			};

			if (mesmoNome) {
				File arquivo = new File(dir, nomeArquivo);
				arquivo.delete();
			} else {
                String[] children = dir.list(fileNameFilter);
                for (String child : children) {
                    File arquivo = new File(dir, child);
                    arquivo.delete();
                }
            }
		} catch (Exception e){
            Log.d(TAG, "Falha apagando arquivo: " + nomeArquivo, e);
        }
	}

	/**
	 * Uses the same substring match as ApagarArquivoInterno and returns the last name in the array
	 * as File.list returns it. The array is not sorted, so "last" follows listing order, not name
	 * or date.
	 */
	public static String getNomeUltimoArquivoInterno(Context context, final String nomeArquivo){
		if (context == null){
			return "";
		}

		try{
            File dir = context.getFilesDir();
			FilenameFilter fileNameFilter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					if(name.contains(nomeArquivo)) {
						return true;
					}

					return false;
				}
			};

			String[] children = dir.list(fileNameFilter);
			if (children == null || children.length <= 0) {
				return "";
			}

			return children[children.length - 1];
		} catch (Exception e){
            Log.d(TAG, "Falha ultimo arquivo: " + nomeArquivo, e);
        }

		return "";
	}

	/**
	 * A null value counts as success and writes nothing. A type other than Integer, String,
	 * Boolean or Long also writes nothing, but the empty edit is still committed. commit writes
	 * synchronously and returns whether the write succeeded.
	 */
	public static boolean gravarPreference(Context context, String chave, Object valor){
        if (context == null){
            return false;
        }

        if (valor == null) {
            return true;
        }

        try{
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			if (valor.getClass().equals(Integer.class)) {
				editor.putInt(chave, (Integer)valor);
            } else if (valor.getClass().equals(String.class)) {
				editor.putString(chave, (String)valor);
            } else if (valor.getClass().equals(Boolean.class)) {
				editor.putBoolean(chave, (Boolean)valor);
            } else if (valor.getClass().equals(Long.class)) {
                editor.putLong(chave, (Long)valor);
            }
			return editor.commit();
		} catch (Exception e){
            Log.d(TAG, "Falha gravarPreference: " + chave, e);
        }

        return  false;
	}
	
	/**
	 * The runtime class of valorPadrao chooses the getter, so it must be non-null and of one of
	 * the four supported types. If the stored value has a different type, the getter throws
	 * ClassCastException, which is caught, and the default is returned. A null default also ends
	 * in the catch and comes back as null.
	 */
	public static Object obterPreference(Context context, String chave, Object valorPadrao){
		if (context == null){
			return valorPadrao;
		}

		try{
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

			if (valorPadrao.getClass().equals(Integer.class)) {
				return sharedPrefs.getInt(chave, (Integer) valorPadrao);
            } else if (valorPadrao.getClass().equals(String.class)) {
				return sharedPrefs.getString(chave, (String)valorPadrao);
            } else if (valorPadrao.getClass().equals(Boolean.class)) {
				return sharedPrefs.getBoolean(chave, (Boolean)valorPadrao);
            } else if (valorPadrao.getClass().equals(Long.class)) {
                return sharedPrefs.getLong(chave, (Long)valorPadrao);
            }
		} catch (Exception e){
            Log.d(TAG, "Falha obterPreference: " + chave, e);
        }
		return valorPadrao;
	}
	
	/**
	 * Plays an asset by path, creating a new MediaPlayer on every call and releasing it when the
	 * sound ends.
	 */
	public static void tocarSom(Context context, String nome){
        if (context == null){
            return;
        }

        try{
            MediaPlayer mediaPlayer = new MediaPlayer();
            AssetFileDescriptor descriptor = context.getAssets().openFd(nome);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The player has already taken the file descriptor range, so the asset descriptor can
            // be closed before prepare.
            descriptor.close();
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e){
            Log.d("SOM","Falha: " + e.getMessage());
        }
	}

    /**
     * Adds one day to the first date until it is no longer before the second, so any part of a day
     * counts as a whole one. For example, from Jan 1 10:00 to Jan 2 09:00 gives 1, and to Jan 2
     * 11:00 gives 2. Equal dates, or a first date later than the second, give 0. The loop runs
     * once per day counted.
     */
    public static long daysBetween(Date one, Date two){
        long difference = 0;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(one);
        c2.setTime(two);
        while (c1.before(c2)) {
            c1.add(Calendar.DAY_OF_MONTH, 1);
            difference++;
        }
        return difference;
    }

    /**
     * The input is encoded with the default charset, and a null input throws NullPointerException,
     * which is not caught here. Each byte is appended as hex without zero padding, so 0x0A becomes
     * "a", not "0a", and the result can be shorter than 32 characters. Any value compared against
     * it must be built the same way.
     */
    public static String md5(String input){
        String hashString = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(input.getBytes());
            byte[] hash = m.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                hexString.append(Integer.toHexString(0xFF & hash[i]));
            }
            hashString = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashString;
    }

    /**
     * getFileStreamPath resolves the same directory that openFileInput and openFileOutput use.
     */
    private static boolean fileExists(Context context, String fileName) {
        if (context == null){
            return false;
        }

        try{
            File file = context.getFileStreamPath(fileName);
            if(file != null && file.exists()) {
                return true;
            }
        } catch (Exception e){
            Log.d(TAG, "Falha fileExists: " + fileName);
        }

        return false;
    }

}
