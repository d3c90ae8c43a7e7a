package galrifen.Nurseryrhymesvideovol4;

import android.app.Dialog;
import android.content.Context;

public class selectNotificaiton extends Dialog {

	public selectNotificaiton(Context context) {
		// Uses the context's dialog theme; the caller sets the show_notificaiton layout as the content.
		super(context);
		
	}

}
