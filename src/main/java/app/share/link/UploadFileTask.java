package app.share.link;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.ShareLinkToken;

/**
 * Second step for each file, in the background: uploads a copy of the file with the token; the
 * token's domain is the folder the uploaded file's link is built on.
 */
class UploadFileTask extends NamedTask {
    final TokenCallback owner;
    final ShareLinkToken token;

    UploadFileTask(TokenCallback owner, String name, ShareLinkToken token) {
        super(name);
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void execute() {
        // token.data must be non-null here; the upload uses its token and domain.
        owner.manager.uploadFile(owner.filePath, token.data.getUploadToken(), token.data.getDomain());
    }
}
