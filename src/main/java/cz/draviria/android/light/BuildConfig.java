package cz.draviria.android.light;

/**
 * Build settings of this debug build; MainActivity's debug commands rely on DEBUG.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
