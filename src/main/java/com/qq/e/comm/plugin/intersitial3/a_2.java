/*
 * Builds an interstitial ad view using one of two layouts. p runs the superclass step and, when o
 * and x are both false, calls v. On render failure, q sets x and calls v again, so v builds the
 * layout from intersitial3.i.a_2 instead of the child of e.l(). v clears i, reloads j, binds the
 * content to u, and adds v_3 to i last. y is set by the x layout's callback and from then on
 * blocks further u.a calls, reporting in a(info) and rebuilds in q.
 */
package com.qq.e.comm.plugin.intersitial3;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elteria.lib.interstitial.R;
import com.qq.e.comm.plugin.i0.v;
import com.qq.e.comm.plugin.u.i;
import com.qq.e.comm.plugin.util.a1;
import com.qq.e.comm.plugin.util.y1;
import com.qq.e.comm.util.GDTLogger;

public class a_2
  extends com.qq.e.comm.plugin.u.e_2
  implements com.qq.e.comm.plugin.intersitial3.i.b_2.a_2
{
  public static final String z = "a";
  public com.qq.e.comm.plugin.t.k.f v_3;
  public boolean x;
  public com.qq.e.comm.plugin.intersitial3.i.b_2 u;
  public View w;
  public boolean y;
  
  public a_2(Activity activity)
  {
    super(activity);
  }
  
  private void v()
  {
    // With o set, nothing is built; c and g likewise reach the superclass only when o is true.
    if (o) {
      return;
    }
    i.removeAllViews();
    if (j != null)
    {
      y1.a(j.a());
      j.loadUrl(f_3.f());
      j.a(i);
    }
    // x picks the layout: true builds a view from intersitial3.i.a_2, false takes the first child
    // of e.l().
    if (x)
    {
      g = new com.qq.e.comm.plugin.intersitial3.i.a_2(d, f_3, new com.qq.e.comm.plugin.intersitial3.i.a_2.d_2()
      {
        public void a(int code, Exception exception)
        {
          // y is set before the null check, so after this callback q no longer rebuilds and
          // a(info) stops reporting.
          y = true;
          if (j == null)
          {
            a1.a(z, "native image load error");
            GDTLogger.e("插屏全屏图文广告展示失败");
            a_2.this.c();
            return;
          }
          j.a(false);
          if (u != null) {
            u.a();
          }
        }
      });
      f_3.b(10);
      com.qq.e.comm.plugin.d.a_2.a().a(g, f_3);
      i.addView(g);
    }
    if (!x)
    {
      g = e.l();
      if (g != null)
      {
        y1.a(g);
        w = ((ViewGroup)g).getChildAt(0);
        if (w != null)
        {
          f_3.b(2);
          com.qq.e.comm.plugin.d.a_2.a().a(w, f_3);
          w.setId(R.xml.file_paths);
        }
      }
    }
    View container = new RelativeLayout(d);
    // Only in the non-x case is g wrapped in the new RelativeLayout; in the x case, container is
    // replaced by g itself.
    if (!x) {
      ((RelativeLayout)container).addView(g);
    }
    // u is created once and reused across rebuilds, then bound to the current container on each
    // call.
    if (u == null) {
      u = new com.qq.e.comm.plugin.intersitial3.i.b_2(d);
    }
    if (x) {
      container = g;
    }
    u.a(container, j, x, false);
    u.a(this);
    if (!x)
    {
      ((RelativeLayout)container).addView(com.qq.e.comm.plugin.intersitial3.i.a_2.b(d, f_3));
      ((RelativeLayout)container).addView(com.qq.e.comm.plugin.intersitial3.i.a_2.a(d, f_3));
      i.addView(container);
    }
    // v_3 is created once; its first callback calls c, and the second calls u.a unless y is set.
    if (v_3 == null)
    {
      v_3 = new com.qq.e.comm.plugin.t.k.f(d, f_3);
      v_3.a(new com.qq.e.comm.plugin.t.k.f.b_2()
      {
        public void a()
        {
          a_2.this.c();
        }
        
        public void b()
        {
          if ((u != null) && (!y)) {
            u.a();
          }
        }
      });
    }
    // Raised and attached to i after all content, so it sits above it.
    v_3.bringToFront();
    v_3.a(i, r_2);
  }
  
  public long a(com.qq.e.comm.plugin.d0.e_2 ad)
  {
    // Returns -1 whenever X0 is false.
    if (ad.X0()) {
      return com.qq.e.comm.plugin.s.b_2.c(ad);
    }
    return -1L;
  }
  
  public void a(int id, int value)
  {
    v.b(id, new com.qq.e.comm.plugin.i0.d_2().a(com.qq.e.comm.plugin.b.f.INTERSTITIAL3_FULL), value);
  }
  
  public void a(com.qq.e.comm.plugin.g.f info)
  {
    // Once y is set nothing is reported; otherwise the reported view is g in the x case and w
    // otherwise.
    if (!y)
    {
      View view;
      if (x) {
        view = g;
      } else {
        view = w;
      }
      e.a(com.qq.e.comm.plugin.d.a_2.a().a(view));
    }
  }
  
  public void c(boolean value)
  {
    if (o) {
      super.c(value);
    }
  }
  
  public int d()
  {
    return 4;
  }
  
  public void g()
  {
    if (o) {
      super.g();
    }
  }
  
  public void j()
  {
    if (o)
    {
      super.j();
      return;
    }
    // With o clear, the superclass j runs only when f_3.f() is non-empty, the same value v passes
    // to j.loadUrl.
    if (!TextUtils.isEmpty(f_3.f())) {
      super.j();
    }
  }
  
  public com.qq.e.comm.plugin.u.d_2 o()
  {
    String str = com.qq.e.comm.plugin.a0.a_2.d().c().q();
    // str equal to "l" becomes a boolean argument; the last argument is looked up under "ifsvmpt"
    // with 5000 passed along.
    return new i(d, f_3, k, "l".equals(str), a(f_3), com.qq.e.comm.plugin.intersitial2.l.e_2.b(), com.qq.e.comm.plugin.intersitial2.l.e_2.a(f_3), com.qq.e.comm.plugin.intersitial2.l.e_2.b(f_3.e0()), com.qq.e.comm.plugin.a0.a_2.d().f().a("ifsvmpt", f_3.e0(), 5000));
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    // Views that v registered with com.qq.e.comm.plugin.d.a_2.a().a are passed to its b here.
    if (w != null) {
      com.qq.e.comm.plugin.d.a_2.a().b(w);
    }
    if (g != null) {
      com.qq.e.comm.plugin.d.a_2.a().b(g);
    }
    if (v_3 != null) {
      v_3.onDestroy();
    }
  }
  
  public void onPause()
  {
    super.onPause();
    if (v_3 != null) {
      v_3.d();
    }
  }
  
  public void onResume()
  {
    super.onResume();
    if (v_3 != null) {
      v_3.g();
    }
  }
  
  public void p()
  {
    super.p();
    if (o)
    {
      // With o set, d(false) runs only when e.y() or e.u() holds and j exists.
      if (((e.y()) || (e.u())) && (j != null)) {
        d(false);
      }
    }
    else if (!x) {
      v();
    }
  }
  
  public void q()
  {
    super.q();
    a1.a(z, "onRenderFail");
    // The rebuild runs at most once, since x stays true afterwards, and it is skipped once y is
    // set.
    if ((!x) && (!y))
    {
      x = true;
      v();
    }
  }
}
