/*
 * Wraps one inflated copy of the fragment_escalacao layout and exposes each of its required child
 * views as a typed, final field, so callers can reach them without repeated id lookups. Control
 * runs from inflate to bind to the private constructor. Both inflate overloads end in bind, which
 * looks up every id under the given root and throws a NullPointerException naming the first id it
 * cannot find. The object holds no state beyond the view references, which never change after
 * construction, and getRoot hands back the RelativeLayout the lookups were made against.
 */
package ralsalin.genericolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralsalin.genericolib.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implementing ViewBinding lets code that knows only the interface still reach the root view
 * through getRoot.
 */
public final class FragmentEscalacaoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is RelativeLayout because bind casts
   * the root it is given to that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the Fresco library's SimpleDraweeView, so callers can use that class's API, such as
   * setting an image URI, without a cast.
   */
  @NonNull
  public final SimpleDraweeView imgTime1;

  @NonNull
  public final SimpleDraweeView imgTime2;

  /**
   * The concrete types of these containers must match the classes the layout declares under the
   * same ids. If they differ, bind fails with a ClassCastException at the lookup instead of a
   * missing-view error.
   */
  @NonNull
  public final LinearLayout layDetalhe;

  @NonNull
  public final LinearLayout layProgress;

  @NonNull
  public final RelativeLayout layTecnico;

  @NonNull
  public final RelativeLayout layTecnico2;

  @NonNull
  public final LinearLayout layTime1;

  @NonNull
  public final LinearLayout layTime2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TableLayout tab1;

  @NonNull
  public final TableLayout tab2;

  @NonNull
  public final TextView tvHorario;

  /**
   * tvJog1 to tvJog11 form a numbered set of eleven TextViews. The fields follow the string order
   * of their names, so tvJog10 and tvJog11 sit between tvJog1 and tvJog2.
   */
  @NonNull
  public final TextView tvJog1;

  @NonNull
  public final TextView tvJog10;

  @NonNull
  public final TextView tvJog11;

  @NonNull
  public final TextView tvJog2;

  @NonNull
  public final TextView tvJog3;

  @NonNull
  public final TextView tvJog4;

  @NonNull
  public final TextView tvJog5;

  @NonNull
  public final TextView tvJog6;

  @NonNull
  public final TextView tvJog7;

  @NonNull
  public final TextView tvJog8;

  @NonNull
  public final TextView tvJog9;

  /**
   * tvJogB1 to tvJogB11 mirror the tvJog set one for one, in the same string order.
   */
  @NonNull
  public final TextView tvJogB1;

  @NonNull
  public final TextView tvJogB10;

  @NonNull
  public final TextView tvJogB11;

  @NonNull
  public final TextView tvJogB2;

  @NonNull
  public final TextView tvJogB3;

  @NonNull
  public final TextView tvJogB4;

  @NonNull
  public final TextView tvJogB5;

  @NonNull
  public final TextView tvJogB6;

  @NonNull
  public final TextView tvJogB7;

  @NonNull
  public final TextView tvJogB8;

  @NonNull
  public final TextView tvJogB9;

  /**
   * From here the plain fields come in pairs that differ only by a trailing 1 or 2, or by a
   * missing suffix against a 2. Each member of a pair is a separate view looked up under its own
   * id.
   */
  @NonNull
  public final TextView tvJogadores;

  @NonNull
  public final TextView tvJogadores2;

  @NonNull
  public final TextView tvLabelFormacao1;

  @NonNull
  public final TextView tvLabelFormacao2;

  @NonNull
  public final TextView tvLabelTecnico1;

  @NonNull
  public final TextView tvLabelTecnico2;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvNomeFormacao1;

  @NonNull
  public final TextView tvNomeFormacao2;

  @NonNull
  public final TextView tvNomeTecnico1;

  @NonNull
  public final TextView tvNomeTecnico2;

  /**
   * tvPos1 to tvPos11 repeat the eleven-view numbering of the tvJog set. A change to how many
   * numbered views exist has to be made in every one of these sets, in the constructor and in
   * bind.
   */
  @NonNull
  public final TextView tvPos1;

  @NonNull
  public final TextView tvPos10;

  @NonNull
  public final TextView tvPos11;

  @NonNull
  public final TextView tvPos2;

  @NonNull
  public final TextView tvPos3;

  @NonNull
  public final TextView tvPos4;

  @NonNull
  public final TextView tvPos5;

  @NonNull
  public final TextView tvPos6;

  @NonNull
  public final TextView tvPos7;

  @NonNull
  public final TextView tvPos8;

  @NonNull
  public final TextView tvPos9;

  /**
   * tvPosB1 to tvPosB11 mirror the tvPos set, as the B sets do for tvJog.
   */
  @NonNull
  public final TextView tvPosB1;

  @NonNull
  public final TextView tvPosB10;

  @NonNull
  public final TextView tvPosB11;

  @NonNull
  public final TextView tvPosB2;

  @NonNull
  public final TextView tvPosB3;

  @NonNull
  public final TextView tvPosB4;

  @NonNull
  public final TextView tvPosB5;

  @NonNull
  public final TextView tvPosB6;

  @NonNull
  public final TextView tvPosB7;

  @NonNull
  public final TextView tvPosB8;

  @NonNull
  public final TextView tvPosB9;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  /**
   * Typed only as View, so bind accepts any view class under this id, and callers get nothing
   * beyond View methods without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * Private, so bind is the only way to build an instance, and every field is found before the
   * object exists. Most parameters share the type TextView, so their order must stay in step with
   * the argument list in bind. Swapping two would still compile and would silently attach each
   * field to the other's view.
   */
  private FragmentEscalacaoBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imgTime1, @NonNull SimpleDraweeView imgTime2,
      @NonNull LinearLayout layDetalhe, @NonNull LinearLayout layProgress,
      @NonNull RelativeLayout layTecnico, @NonNull RelativeLayout layTecnico2,
      @NonNull LinearLayout layTime1, @NonNull LinearLayout layTime2,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView, @NonNull TableLayout tab1,
      @NonNull TableLayout tab2, @NonNull TextView tvHorario, @NonNull TextView tvJog1,
      @NonNull TextView tvJog10, @NonNull TextView tvJog11, @NonNull TextView tvJog2,
      @NonNull TextView tvJog3, @NonNull TextView tvJog4, @NonNull TextView tvJog5,
      @NonNull TextView tvJog6, @NonNull TextView tvJog7, @NonNull TextView tvJog8,
      @NonNull TextView tvJog9, @NonNull TextView tvJogB1, @NonNull TextView tvJogB10,
      @NonNull TextView tvJogB11, @NonNull TextView tvJogB2, @NonNull TextView tvJogB3,
      @NonNull TextView tvJogB4, @NonNull TextView tvJogB5, @NonNull TextView tvJogB6,
      @NonNull TextView tvJogB7, @NonNull TextView tvJogB8, @NonNull TextView tvJogB9,
      @NonNull TextView tvJogadores, @NonNull TextView tvJogadores2,
      @NonNull TextView tvLabelFormacao1, @NonNull TextView tvLabelFormacao2,
      @NonNull TextView tvLabelTecnico1, @NonNull TextView tvLabelTecnico2,
      @NonNull TextView tvLocal, @NonNull TextView tvNomeFormacao1,
      @NonNull TextView tvNomeFormacao2, @NonNull TextView tvNomeTecnico1,
      @NonNull TextView tvNomeTecnico2, @NonNull TextView tvPos1, @NonNull TextView tvPos10,
      @NonNull TextView tvPos11, @NonNull TextView tvPos2, @NonNull TextView tvPos3,
      @NonNull TextView tvPos4, @NonNull TextView tvPos5, @NonNull TextView tvPos6,
      @NonNull TextView tvPos7, @NonNull TextView tvPos8, @NonNull TextView tvPos9,
      @NonNull TextView tvPosB1, @NonNull TextView tvPosB10, @NonNull TextView tvPosB11,
      @NonNull TextView tvPosB2, @NonNull TextView tvPosB3, @NonNull TextView tvPosB4,
      @NonNull TextView tvPosB5, @NonNull TextView tvPosB6, @NonNull TextView tvPosB7,
      @NonNull TextView tvPosB8, @NonNull TextView tvPosB9, @NonNull TextView tvTime1,
      @NonNull TextView tvTime2, @NonNull View view1) {
    // Plain assignments with no checks. The non-null promise on every field rests on bind having
    // already rejected any missing view.
    this.rootView = rootView;
    this.imgTime1 = imgTime1;
    this.imgTime2 = imgTime2;
    this.layDetalhe = layDetalhe;
    this.layProgress = layProgress;
    this.layTecnico = layTecnico;
    this.layTecnico2 = layTecnico2;
    this.layTime1 = layTime1;
    this.layTime2 = layTime2;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tvHorario = tvHorario;
    this.tvJog1 = tvJog1;
    this.tvJog10 = tvJog10;
    this.tvJog11 = tvJog11;
    this.tvJog2 = tvJog2;
    this.tvJog3 = tvJog3;
    this.tvJog4 = tvJog4;
    this.tvJog5 = tvJog5;
    this.tvJog6 = tvJog6;
    this.tvJog7 = tvJog7;
    this.tvJog8 = tvJog8;
    this.tvJog9 = tvJog9;
    this.tvJogB1 = tvJogB1;
    this.tvJogB10 = tvJogB10;
    this.tvJogB11 = tvJogB11;
    this.tvJogB2 = tvJogB2;
    this.tvJogB3 = tvJogB3;
    this.tvJogB4 = tvJogB4;
    this.tvJogB5 = tvJogB5;
    this.tvJogB6 = tvJogB6;
    this.tvJogB7 = tvJogB7;
    this.tvJogB8 = tvJogB8;
    this.tvJogB9 = tvJogB9;
    this.tvJogadores = tvJogadores;
    this.tvJogadores2 = tvJogadores2;
    this.tvLabelFormacao1 = tvLabelFormacao1;
    this.tvLabelFormacao2 = tvLabelFormacao2;
    this.tvLabelTecnico1 = tvLabelTecnico1;
    this.tvLabelTecnico2 = tvLabelTecnico2;
    this.tvLocal = tvLocal;
    this.tvNomeFormacao1 = tvNomeFormacao1;
    this.tvNomeFormacao2 = tvNomeFormacao2;
    this.tvNomeTecnico1 = tvNomeTecnico1;
    this.tvNomeTecnico2 = tvNomeTecnico2;
    this.tvPos1 = tvPos1;
    this.tvPos10 = tvPos10;
    this.tvPos11 = tvPos11;
    this.tvPos2 = tvPos2;
    this.tvPos3 = tvPos3;
    this.tvPos4 = tvPos4;
    this.tvPos5 = tvPos5;
    this.tvPos6 = tvPos6;
    this.tvPos7 = tvPos7;
    this.tvPos8 = tvPos8;
    this.tvPos9 = tvPos9;
    this.tvPosB1 = tvPosB1;
    this.tvPosB10 = tvPosB10;
    this.tvPosB11 = tvPosB11;
    this.tvPosB2 = tvPosB2;
    this.tvPosB3 = tvPosB3;
    this.tvPosB4 = tvPosB4;
    this.tvPosB5 = tvPosB5;
    this.tvPosB6 = tvPosB6;
    this.tvPosB7 = tvPosB7;
    this.tvPosB8 = tvPosB8;
    this.tvPosB9 = tvPosB9;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.view1 = view1;
  }

  /**
   * Returns the same root that was passed to bind, not a fresh lookup. Adding it to a parent or
   * changing its children therefore acts on the live hierarchy the fields point into.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the returned root is detached. Because the inflater has no parent to build
   * layout params from, the root's own layout attributes are not applied until the view is added
   * somewhere.
   */
  @NonNull
  public static FragmentEscalacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_escalacao and binds it in one step. When attachToParent is true, parent must
   * be non-null, because parent.addView is called on it directly; a null parent with true ends in
   * a NullPointerException.
   */
  @NonNull
  public static FragmentEscalacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. With true, LayoutInflater would
    // return the parent instead of the layout's own root, and bind would then cast and search the
    // wrong view. Passing the parent still lets the inflater create matching layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_escalacao, parent, false);
    // Attaching by hand after inflation gives the same hierarchy as attaching during inflation,
    // while keeping root pointed at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown after the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Can wrap a root inflated elsewhere, as long as it is a RelativeLayout containing every
   * required id. Each lookup checks both presence and type: a view with the right id but the wrong
   * class fails at its assignment with a ClassCastException, because the generic result is cast to
   * the declared local type.
   */
  @NonNull
  public static FragmentEscalacaoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Each failed lookup becomes a jump past the return. Since the block ends with that return,
    // the code after the block runs only when some lookup broke out.
    missingId: {
      // id is set before each lookup, not after, so at the moment of a break it still holds the id
      // that was not found.
      id = R.id.imgTime1;
      // Searches the view tree under rootView. A null result means nothing in that tree carries
      // this id.
      SimpleDraweeView imgTime1 = ViewBindings.findChildViewById(rootView, id);
      // A null result is the only failure this method handles itself. The break skips all
      // remaining lookups, so later missing ids go unreported.
      if (imgTime1 == null) {
        break missingId;
      }

      id = R.id.imgTime2;
      SimpleDraweeView imgTime2 = ViewBindings.findChildViewById(rootView, id);
      if (imgTime2 == null) {
        break missingId;
      }

      id = R.id.layDetalhe;
      LinearLayout layDetalhe = ViewBindings.findChildViewById(rootView, id);
      if (layDetalhe == null) {
        break missingId;
      }

      id = R.id.layProgress;
      LinearLayout layProgress = ViewBindings.findChildViewById(rootView, id);
      if (layProgress == null) {
        break missingId;
      }

      id = R.id.layTecnico;
      RelativeLayout layTecnico = ViewBindings.findChildViewById(rootView, id);
      if (layTecnico == null) {
        break missingId;
      }

      id = R.id.layTecnico2;
      RelativeLayout layTecnico2 = ViewBindings.findChildViewById(rootView, id);
      if (layTecnico2 == null) {
        break missingId;
      }

      id = R.id.layTime1;
      LinearLayout layTime1 = ViewBindings.findChildViewById(rootView, id);
      if (layTime1 == null) {
        break missingId;
      }

      id = R.id.layTime2;
      LinearLayout layTime2 = ViewBindings.findChildViewById(rootView, id);
      if (layTime2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab1;
      TableLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      TableLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tvHorario;
      TextView tvHorario = ViewBindings.findChildViewById(rootView, id);
      if (tvHorario == null) {
        break missingId;
      }

      // Lookups follow the same string order as the fields, so tvJog10 is checked before tvJog2.
      // If both were missing, the exception would name tvJog10, not the lower number.
      id = R.id.tvJog1;
      TextView tvJog1 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog1 == null) {
        break missingId;
      }

      id = R.id.tvJog10;
      TextView tvJog10 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog10 == null) {
        break missingId;
      }

      id = R.id.tvJog11;
      TextView tvJog11 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog11 == null) {
        break missingId;
      }

      id = R.id.tvJog2;
      TextView tvJog2 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog2 == null) {
        break missingId;
      }

      id = R.id.tvJog3;
      TextView tvJog3 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog3 == null) {
        break missingId;
      }

      id = R.id.tvJog4;
      TextView tvJog4 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog4 == null) {
        break missingId;
      }

      id = R.id.tvJog5;
      TextView tvJog5 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog5 == null) {
        break missingId;
      }

      id = R.id.tvJog6;
      TextView tvJog6 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog6 == null) {
        break missingId;
      }

      id = R.id.tvJog7;
      TextView tvJog7 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog7 == null) {
        break missingId;
      }

      id = R.id.tvJog8;
      TextView tvJog8 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog8 == null) {
        break missingId;
      }

      id = R.id.tvJog9;
      TextView tvJog9 = ViewBindings.findChildViewById(rootView, id);
      if (tvJog9 == null) {
        break missingId;
      }

      // The tvJogB set is checked only after the whole tvJog set. A layout missing views from both
      // sets therefore reports the tvJog one first.
      id = R.id.tvJogB1;
      TextView tvJogB1 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB1 == null) {
        break missingId;
      }

      id = R.id.tvJogB10;
      TextView tvJogB10 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB10 == null) {
        break missingId;
      }

      id = R.id.tvJogB11;
      TextView tvJogB11 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB11 == null) {
        break missingId;
      }

      id = R.id.tvJogB2;
      TextView tvJogB2 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB2 == null) {
        break missingId;
      }

      id = R.id.tvJogB3;
      TextView tvJogB3 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB3 == null) {
        break missingId;
      }

      id = R.id.tvJogB4;
      TextView tvJogB4 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB4 == null) {
        break missingId;
      }

      id = R.id.tvJogB5;
      TextView tvJogB5 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB5 == null) {
        break missingId;
      }

      id = R.id.tvJogB6;
      TextView tvJogB6 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB6 == null) {
        break missingId;
      }

      id = R.id.tvJogB7;
      TextView tvJogB7 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB7 == null) {
        break missingId;
      }

      id = R.id.tvJogB8;
      TextView tvJogB8 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB8 == null) {
        break missingId;
      }

      id = R.id.tvJogB9;
      TextView tvJogB9 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogB9 == null) {
        break missingId;
      }

      id = R.id.tvJogadores;
      TextView tvJogadores = ViewBindings.findChildViewById(rootView, id);
      if (tvJogadores == null) {
        break missingId;
      }

      id = R.id.tvJogadores2;
      TextView tvJogadores2 = ViewBindings.findChildViewById(rootView, id);
      if (tvJogadores2 == null) {
        break missingId;
      }

      id = R.id.tvLabelFormacao1;
      TextView tvLabelFormacao1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFormacao1 == null) {
        break missingId;
      }

      id = R.id.tvLabelFormacao2;
      TextView tvLabelFormacao2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFormacao2 == null) {
        break missingId;
      }

      id = R.id.tvLabelTecnico1;
      TextView tvLabelTecnico1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTecnico1 == null) {
        break missingId;
      }

      id = R.id.tvLabelTecnico2;
      TextView tvLabelTecnico2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTecnico2 == null) {
        break missingId;
      }

      id = R.id.tvLocal;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tvNomeFormacao1;
      TextView tvNomeFormacao1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNomeFormacao1 == null) {
        break missingId;
      }

      id = R.id.tvNomeFormacao2;
      TextView tvNomeFormacao2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNomeFormacao2 == null) {
        break missingId;
      }

      id = R.id.tvNomeTecnico1;
      TextView tvNomeTecnico1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNomeTecnico1 == null) {
        break missingId;
      }

      id = R.id.tvNomeTecnico2;
      TextView tvNomeTecnico2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNomeTecnico2 == null) {
        break missingId;
      }

      // The tvPos and tvPosB sets follow the same ordering as tvJog and tvJogB: 1, 10, 11, then 2
      // through 9.
      id = R.id.tvPos1;
      TextView tvPos1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos1 == null) {
        break missingId;
      }

      id = R.id.tvPos10;
      TextView tvPos10 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos10 == null) {
        break missingId;
      }

      id = R.id.tvPos11;
      TextView tvPos11 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos11 == null) {
        break missingId;
      }

      id = R.id.tvPos2;
      TextView tvPos2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos2 == null) {
        break missingId;
      }

      id = R.id.tvPos3;
      TextView tvPos3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos3 == null) {
        break missingId;
      }

      id = R.id.tvPos4;
      TextView tvPos4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos4 == null) {
        break missingId;
      }

      id = R.id.tvPos5;
      TextView tvPos5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos5 == null) {
        break missingId;
      }

      id = R.id.tvPos6;
      TextView tvPos6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos6 == null) {
        break missingId;
      }

      id = R.id.tvPos7;
      TextView tvPos7 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos7 == null) {
        break missingId;
      }

      id = R.id.tvPos8;
      TextView tvPos8 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos8 == null) {
        break missingId;
      }

      id = R.id.tvPos9;
      TextView tvPos9 = ViewBindings.findChildViewById(rootView, id);
      if (tvPos9 == null) {
        break missingId;
      }

      id = R.id.tvPosB1;
      TextView tvPosB1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB1 == null) {
        break missingId;
      }

      id = R.id.tvPosB10;
      TextView tvPosB10 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB10 == null) {
        break missingId;
      }

      id = R.id.tvPosB11;
      TextView tvPosB11 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB11 == null) {
        break missingId;
      }

      id = R.id.tvPosB2;
      TextView tvPosB2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB2 == null) {
        break missingId;
      }

      id = R.id.tvPosB3;
      TextView tvPosB3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB3 == null) {
        break missingId;
      }

      id = R.id.tvPosB4;
      TextView tvPosB4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB4 == null) {
        break missingId;
      }

      id = R.id.tvPosB5;
      TextView tvPosB5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB5 == null) {
        break missingId;
      }

      id = R.id.tvPosB6;
      TextView tvPosB6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB6 == null) {
        break missingId;
      }

      id = R.id.tvPosB7;
      TextView tvPosB7 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB7 == null) {
        break missingId;
      }

      id = R.id.tvPosB8;
      TextView tvPosB8 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB8 == null) {
        break missingId;
      }

      id = R.id.tvPosB9;
      TextView tvPosB9 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosB9 == null) {
        break missingId;
      }

      id = R.id.tvTime1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tvTime2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      // view1 is the last lookup, so its absence is reported only when every earlier id was found.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to RelativeLayout happens here, after
      // all lookups, so a root of another class fails with a ClassCastException only if it also
      // contains every required child.
      return new FragmentEscalacaoBinding((RelativeLayout) rootView, imgTime1, imgTime2, layDetalhe,
          layProgress, layTecnico, layTecnico2, layTime1, layTime2, progressBar, scrollView, tab1,
          tab2, tvHorario, tvJog1, tvJog10, tvJog11, tvJog2, tvJog3, tvJog4, tvJog5, tvJog6, tvJog7,
          tvJog8, tvJog9, tvJogB1, tvJogB10, tvJogB11, tvJogB2, tvJogB3, tvJogB4, tvJogB5, tvJogB6,
          tvJogB7, tvJogB8, tvJogB9, tvJogadores, tvJogadores2, tvLabelFormacao1, tvLabelFormacao2,
          tvLabelTecnico1, tvLabelTecnico2, tvLocal, tvNomeFormacao1, tvNomeFormacao2,
          tvNomeTecnico1, tvNomeTecnico2, tvPos1, tvPos10, tvPos11, tvPos2, tvPos3, tvPos4, tvPos5,
          tvPos6, tvPos7, tvPos8, tvPos9, tvPosB1, tvPosB10, tvPosB11, tvPosB2, tvPosB3, tvPosB4,
          tvPosB5, tvPosB6, tvPosB7, tvPosB8, tvPosB9, tvTime1, tvTime2, view1);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message shows
    // the id's name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so neither bind nor the inflate overloads
    // declare it. A caller that wants to survive a layout lacking one of these ids has to catch it
    // explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
