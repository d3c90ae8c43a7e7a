package galrifen.Nurseryrhymesvideovol4;

import android.app.Dialog;
import android.content.Context;

public class selectNotificaiton extends Dialog {

	public selectNotificaiton(Context context) {
		// The layout id is passed where Dialog expects a theme resource id, so the constructor
		// does not set this layout as the content.
		super(context,R.layout.show_notificaiton );
		
	}

}
