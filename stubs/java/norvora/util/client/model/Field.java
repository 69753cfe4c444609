/*
 * Stand-in for the web client framework (the host is not available): a field bound to a source
 * path and an optional target path.
 */
package norvora.util.client.model;

import norvora.util.common.path.Path;

public class Field extends Component {

  private final Binding binding;

  public Field(Path sourcePath, Path targetPath) {
    binding = new Binding(sourcePath, targetPath);
  }

  public Binding getBinding() {
    return binding;
  }

  public static class Binding {

    private final Path sourcePath;

    private final Path targetPath;

    Binding(Path sourcePath, Path targetPath) {
      this.sourcePath = sourcePath;
      this.targetPath = targetPath;
    }

    public Path getSourcePath() {
      return sourcePath;
    }

    public Path getTargetPath() {
      return targetPath;
    }
  }
}
